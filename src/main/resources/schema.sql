-- The tables of the data dictionary and the study table.

CREATE TABLE Dcfields (ID INT, COLID VARCHAR(16), UINAME VARCHAR(64), DBNAME VARCHAR(64), VR VARCHAR(2),
	MAXLEN INT, DICOMTAG VARCHAR(16), CUSTOMFIELD VARCHAR(64), ENUMVALS VARCHAR(255), ISNOTNULL VARCHAR(16),
	DEFSORT VARCHAR(16), MODFLAG VARCHAR(16));

CREATE TABLE Dctables (TABLENAME VARCHAR(64), COLID VARCHAR(16), AUTO_INC VARCHAR(16), ID_FIELD VARCHAR(16),
	OBSOLETES VARCHAR(64));

CREATE TABLE Dcfldndx (TABLENAME VARCHAR(64), NAME VARCHAR(64), NDX VARCHAR(255), TYPE VARCHAR(16));

-- the DICOM value representations
CREATE TABLE Dctypes (VR VARCHAR(2));

INSERT INTO Dctypes (VR) VALUES ('AE'), ('AS'), ('AT'), ('CS'), ('DA'), ('DS'), ('DT'), ('FD'), ('FL'), ('IS'),
	('LO'), ('LT'), ('OB'), ('OD'), ('OF'), ('OL'), ('OV'), ('OW'), ('PN'), ('SH'), ('SL'), ('SQ'), ('SS'), ('ST'),
	('SV'), ('TM'), ('UC'), ('UI'), ('UL'), ('UN'), ('UR'), ('US'), ('UT'), ('UV');

-- the names of each study's pbr and minsopui files, in its folder of the data repository
CREATE TABLE Study (STUDY VARCHAR(64), PBRFILE VARCHAR(255), MINSOPUIFILE VARCHAR(255));
