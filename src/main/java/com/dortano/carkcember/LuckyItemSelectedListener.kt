/*
 * Handles the lucky wheel stopping on a slice by reading that slice's topText from owner.data and
 * updating views in the owner's layout. Slice 4 only shows its text. Slice 10 adds a life up to
 * five. Any other in-range slice stores its text in owner.ttpuan and shows sessizHarflerLayout.
 * Nothing runs while owner.context is null, and a null owner.view throws at the first !!.
 */
package com.dortano.carkcember

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.dortano.carkcember.libwheel.LuckyWheelView

 internal class LuckyItemSelectedListener(private val owner: Carkifelek
) : LuckyWheelView.LuckyRoundItemSelectedListener {
     override fun LuckyRoundItemSelected(index: Int) {
        if (owner.context != null) {

         println("data size:" + owner.data.size)
         println("index:" + index)
            // If the index is at or past data.size, all slice handling is skipped, but the last
            // line still shows sessizHarflerLayout.
            if (owner.data.size > index) {
                owner.view!!.findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()
                owner.view!!.findViewById<LuckyWheelView>(R.id.luckyWheel).stopClickable()
                // editTextHarfSec is made visible, focusable and clickable for every in-range
                // slice, slices 4 and 10 included, before the branch is chosen.
                owner.view!!.findViewById<Button>(R.id.editTextHarfSec).visibility = View.VISIBLE
                owner.view!!.findViewById<Button>(R.id.editTextHarfSec).isFocusable = true
                owner.view!!.findViewById<Button>(R.id.editTextHarfSec).isClickable = true


                owner.view!!.findViewById<LinearLayout>(R.id.sessizHarflerLayout).visibility = View.VISIBLE

                // The layout ends up hidden here. Only slices other than 4 and 10 reach the line
                // at the end that shows it again.
                owner.view!!.findViewById<LinearLayout>(R.id.sessizHarflerLayout).visibility = View.GONE


                if(index==4)
                {
                    println("evet integer degil")
                    // Slice 4 re-enables the wheel and returns early, so sessizHarflerLayout stays
                    // hidden and ttpuan keeps its old value.
                    owner.view!!.findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()
                    owner.view!!.findViewById<TextView>(R.id.txtBaslik).text= owner.data[index].topText.toString()
                    return
                }
                else if(index==10)
                {
                    // 10. dilim: can 5'ten azsa bir can eklenir, değilse dolu mesajı gösterilir
                    if (owner.view!!.findViewById<TextView>(R.id.txtCan).text.toString().toInt() < 5){
                        // The txtCan text must parse as an integer or toInt throws. For example,
                        // "3" becomes "4", while "5" or more takes the else branch.
                        owner.view!!.findViewById<TextView>(R.id.txtCan).text= (owner.view!!.findViewById<TextView>(R.id.txtCan).text.toString().toInt()+1).toString()
                        println("değer ttpuan 1742: ${owner.ttpuan}")
                        println("değer ttpuan 1742 data[index].topText.toString(): ${owner.data[index].topText.toString()}")
                        owner.view!!.findViewById<TextView>(R.id.txtBaslik).text= owner.data[index].topText.toString()
                    } else {
                        if (owner.userLanguage=="eng")
                        {
                            owner.view!!.findViewById<TextView>(R.id.txtBaslik).text= "FULL"
                        } else {
                            owner.view!!.findViewById<TextView>(R.id.txtBaslik).text= "Tüm canlarınız dolu."
                        }
                        // The timer runs 3000 ms and ticks every 1000 ms. It is started at once
                        // and stored on the owner in canFullTxtBtnTamamTimer.
                        owner.canFullTxtBtnTamamTimer = LuckBaslikTimer(3000, 1000, owner, index).start() }
                    // Both outcomes of slice 10 re-enable the wheel and return without touching
                    // ttpuan or sessizHarflerLayout.
                    owner.view!!.findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()
                    return
                }
                else
                {
                    println("evet integer")
                    // For ordinary slices, topText becomes both the value kept in ttpuan and the
                    // title.
                    owner.ttpuan = owner.data[index].topText.toString()
                    owner.view!!.findViewById<TextView>(R.id.txtBaslik).text= owner.ttpuan
                    println("Puan: ${owner.view!!.findViewById<TextView>(R.id.puantxt).text.toString()}")

                }
            }
            // This line is reached by ordinary slices and by out-of-range indexes.
            owner.view!!.findViewById<LinearLayout>(R.id.sessizHarflerLayout).visibility = View.VISIBLE

        }
    } //magnet bittikten sonra magnetteki int'in döndüreceği string'i alır ve forundaki texte yazar
}
