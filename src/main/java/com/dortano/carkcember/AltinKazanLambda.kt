package com.dortano.carkcember

/**
 * What AltinKazanCountDownTimer reads: the gold button's listener, with its flag and fragment.
 */
internal class AltinKazanLambda(val outer: AltinKazanClickListener)
