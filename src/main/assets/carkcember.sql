-- The bundled database, run statement by statement by DatabaseHelper.onCreate.
-- No text value may contain a semicolon: statements are split on it.

-- Interface labels; the id is column 0 and the screens look rows up by id.
DROP TABLE IF EXISTS systemLanguage;
CREATE TABLE systemLanguage (id INTEGER PRIMARY KEY, eng TEXT NOT NULL, tr TEXT NOT NULL);
INSERT INTO systemLanguage (id, eng, tr) VALUES (3, 'PLAY', 'OYNA');
INSERT INTO systemLanguage (id, eng, tr) VALUES (4, 'SETTINGS', 'AYARLAR');
INSERT INTO systemLanguage (id, eng, tr) VALUES (5, 'SELECT LANGUAGE', 'DİL SEÇ');
INSERT INTO systemLanguage (id, eng, tr) VALUES (6, 'SAVE', 'KAYDET');

-- Offline questions: soru* is the clue (a category), cevap* the answer in capitals,
-- at most 3 words of at most 10 letters, letters and single spaces only.
DROP TABLE IF EXISTS carkifelek;
CREATE TABLE carkifelek (id INTEGER PRIMARY KEY, soruEng TEXT NOT NULL, cevapEng TEXT NOT NULL, soruTr TEXT NOT NULL, cevapTr TEXT NOT NULL);
INSERT INTO carkifelek (id, soruEng, cevapEng, soruTr, cevapTr) VALUES (1, 'ANIMAL', 'BROWN BEAR', 'HAYVAN', 'BOZ AYI');
INSERT INTO carkifelek (id, soruEng, cevapEng, soruTr, cevapTr) VALUES (2, 'CITY', 'NEW YORK', 'ŞEHİR', 'İSTANBUL');
INSERT INTO carkifelek (id, soruEng, cevapEng, soruTr, cevapTr) VALUES (3, 'FRUIT', 'GREEN APPLE', 'MEYVE', 'YEŞİL ELMA');
INSERT INTO carkifelek (id, soruEng, cevapEng, soruTr, cevapTr) VALUES (4, 'COUNTRY', 'SOUTH KOREA', 'ÜLKE', 'GÜNEY KORE');
