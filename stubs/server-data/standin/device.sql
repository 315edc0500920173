-- Part of the stand-in for the app's back end (test data, not the real server).
-- Simplified (GB) and traditional (BIG5) forms of some characters, for Attn_converGbAndBig5;
-- a character not listed is the same in both.
CREATE TABLE GB_BIG5 (
  GB    VARCHAR(1) PRIMARY KEY,
  BIG5  VARCHAR(1) NOT NULL UNIQUE
);
INSERT INTO GB_BIG5 VALUES
 ('们','們'), ('个','個'), ('来','來'), ('时','時'), ('说','說'), ('会','會'), ('对','對'),
 ('见','見'), ('过','過'), ('这','這'), ('还','還'), ('进','進'), ('开','開'), ('关','關'),
 ('门','門'), ('问','問'), ('间','間'), ('东','東'), ('车','車'), ('书','書'), ('长','長'),
 ('话','話'), ('请','請'), ('认','認'), ('识','識'), ('语','語'), ('记','記'), ('务','務'),
 ('单','單'), ('号','號'), ('电','電'), ('网','網'), ('络','絡'), ('户','戶'), ('签','簽'),
 ('产','產'), ('销','銷'), ('订','訂'), ('货','貨'), ('库','庫'), ('报','報'), ('审','審'),
 ('实','實'), ('处','處'), ('经','經'), ('办','辦'), ('员','員'), ('业','業'), ('区','區'),
 ('国','國'), ('华','華'), ('为','為'), ('与','與'), ('欢','歡'), ('谢','謝'), ('听','聽'),
 ('写','寫'), ('读','讀'), ('点','點'), ('现','現'), ('场','場'), ('张','張'), ('爱','愛'),
 ('气','氣'), ('风','風'), ('飞','飛'), ('马','馬'), ('鱼','魚'), ('龙','龍');

-- The app's releases; the update file describes the newest. The app's own is version 1.
CREATE TABLE APP_RELEASE (
  VERSIONCODE  INT          PRIMARY KEY,
  VERSIONNAME  VARCHAR(20)  NOT NULL,
  RELEASENOTE  VARCHAR(200) NOT NULL,
  RELEASEAPP   VARCHAR(80)  NOT NULL,   -- file name of the package
  RELEASETIME  VARCHAR(20)  NOT NULL,
  LEVELFLAG    INT          NOT NULL
);
INSERT INTO APP_RELEASE VALUES (1, '1.0', 'First release.', 'eldedex-1.0.apk', '2024-01-10', 0);
