-- Part of the stand-in for the app's back end (test data, not the real server).
-- Made-up company, departments, users and rights.

CREATE TABLE COMPANY (
  COMPNO        VARCHAR(20)  PRIMARY KEY,
  COMPNAME      VARCHAR(80)  NOT NULL,
  SERIAL_NO     VARCHAR(40)  NOT NULL,
  MEMBER_NO     VARCHAR(40)  NOT NULL,   -- ERP_TYPE + SERIAL_NO
  ERP_TYPE      INT          NOT NULL,
  POI_AMT       INT          NOT NULL,   -- decimals: amounts
  POI_QTY       INT          NOT NULL,   -- quantities
  POI_WBA       INT          NOT NULL,   -- foreign amounts
  POI_UPR       INT          NOT NULL,   -- unit prices
  POI_TAX       INT          NOT NULL,   -- tax
  PS1_TAX       DOUBLE PRECISION NOT NULL,  -- default tax rate (%)
  SELTAX        VARCHAR(10)  NOT NULL,   -- tax rate priority list
  INPUTLEN_PRD  INT          NOT NULL,
  INPUTLEN_SAL  INT          NOT NULL,
  INPUTLEN_CUS  INT          NOT NULL,
  CHKSHREM      CHAR(1)      NOT NULL,   -- T: sign-off needs a remark
  ONLINE_URL    VARCHAR(200) NOT NULL
);

CREATE TABLE DEPT (
  COMPNO  VARCHAR(20) NOT NULL,
  DEP     VARCHAR(20) NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, DEP)
);

CREATE TABLE SYS_USER (
  COMPNO     VARCHAR(20)  NOT NULL,
  USR        VARCHAR(20)  NOT NULL,
  NAME       VARCHAR(80)  NOT NULL,
  PSWD       VARCHAR(40)  NOT NULL,
  DEP        VARCHAR(20)  NOT NULL,
  MNG        VARCHAR(20)  NOT NULL,   -- the user's manager (user id)
  EMAIL      VARCHAR(120) NOT NULL,
  ROLE_NO    VARCHAR(20)  NOT NULL,
  ROLE_NAME  VARCHAR(80)  NOT NULL,
  PRIMARY KEY (COMPNO, USR)
);

-- MOD_NO 'MOD_NO_ISALL' grants every module
CREATE TABLE USER_MOD (
  COMPNO  VARCHAR(20) NOT NULL,
  USR     VARCHAR(20) NOT NULL,
  ITM     INT         NOT NULL,
  MOD_NO  VARCHAR(40) NOT NULL,
  PRIMARY KEY (COMPNO, USR, ITM)
);

INSERT INTO COMPANY VALUES ('C01', 'Bluefield Trading Ltd', 'SN20240117', '3SN20240117', 3,
  2, 2, 2, 4, 2, 5.0, '1;2;3', 30, 12, 12, 'F', 'http://files.example/online/');

INSERT INTO DEPT VALUES ('C01', 'D01', 'Sales');
INSERT INTO DEPT VALUES ('C01', 'D02', 'Warehouse');

INSERT INTO SYS_USER VALUES ('C01', 'U001', 'Alice Baker', 'alice123', 'D01', 'U001', 'alice.baker@bluefield.example', 'R01', 'Administrator');
INSERT INTO SYS_USER VALUES ('C01', 'U002', 'Brian Cole',  'brian456', 'D01', 'U001', 'brian.cole@bluefield.example',  'R02', 'Sales staff');
INSERT INTO SYS_USER VALUES ('C01', 'U003', 'Carol Dunn',  'carol789', 'D02', 'U001', 'carol.dunn@bluefield.example',  'R03', 'Storekeeper');

INSERT INTO USER_MOD VALUES ('C01', 'U001', 1, 'MOD_NO_ISALL');
INSERT INTO USER_MOD VALUES ('C01', 'U002', 1, 'CustQueryWin');
INSERT INTO USER_MOD VALUES ('C01', 'U002', 2, 'PrdtQueryWin');
INSERT INTO USER_MOD VALUES ('C01', 'U002', 3, 'Main_Audit');
