-- Part of the stand-in for the app's back end (test data, not the real server).
-- Work logs with their discussion, store patrols with their stores, pick lists, check items and
-- photos, and leave requests with leave types and yearly balances. Days are 'yyyy-MM-dd' text,
-- times 'yyyy-MM-dd HH:mm:ss' text.

-- A user's work log of a day is its messages: the owner's first entry (IS_FIRST 'T') is the log,
-- later ones continue it; GET_USR is the user a reply answers ('' for the owner's own entries).
CREATE TABLE EWORK_MSG (
  COMPNO     VARCHAR(20)   NOT NULL,
  EWORK_USR  VARCHAR(20)   NOT NULL,
  JOB_DD     VARCHAR(10)   NOT NULL,
  ITM        INT           NOT NULL,
  SEND_USR   VARCHAR(20)   NOT NULL,
  GET_USR    VARCHAR(20)   NOT NULL,
  REM        VARCHAR(2000) NOT NULL,
  SEND_DD    VARCHAR(19)   NOT NULL,
  IS_FIRST   CHAR(1)       NOT NULL,
  PIC        VARBINARY,               -- the photo of an image message
  PRIMARY KEY (COMPNO, EWORK_USR, JOB_DD, ITM)
);

-- when a user last opened the discussion of a log
CREATE TABLE EWORK_VIEW (
  COMPNO     VARCHAR(20) NOT NULL,
  EWORK_USR  VARCHAR(20) NOT NULL,
  JOB_DD     VARCHAR(10) NOT NULL,
  USR        VARCHAR(20) NOT NULL,
  VIEW_DD    VARCHAR(19) NOT NULL,
  PRIMARY KEY (COMPNO, EWORK_USR, JOB_DD, USR)
);

INSERT INTO EWORK_MSG VALUES
  ('C01', 'U002', '2024-03-04', 1, 'U002', '', 'Counted the stock at Maple Bridge Market with the owner.', '2024-03-04 18:10:00', 'T', NULL),
  ('C01', 'U002', '2024-03-04', 2, 'U001', 'U002', 'Thanks, please send the count sheet.', '2024-03-04 19:02:31', 'F', NULL),
  ('C01', 'U003', '2024-03-05', 1, 'U003', '', 'Received two deliveries and shelved them.', '2024-03-05 17:45:12', 'T', NULL);

-- Patrols: the stores, the pick lists of the patrol form (cus_no, shop_type, counter_type),
-- the check items (a group MAIN_NO with its details: type 1 text, 2 choice, 3 date).
CREATE TABLE PATROL_SHOP (
  COMPNO           VARCHAR(20)  NOT NULL,
  SHOP_NO          VARCHAR(20)  NOT NULL,
  SHOP_NAME        VARCHAR(80)  NOT NULL,
  SHOP_ADD         VARCHAR(200) NOT NULL,
  SHOP_MAN         VARCHAR(40)  NOT NULL,
  SHOP_PHONE       VARCHAR(40)  NOT NULL,
  SHOP_SALES_AMTN  VARCHAR(20)  NOT NULL,
  SHOP_LEADER      VARCHAR(40)  NOT NULL,
  SHOP_SALEMAN     VARCHAR(40)  NOT NULL,
  PRIMARY KEY (COMPNO, SHOP_NO)
);

CREATE TABLE PATROL_SELECTION (
  COMPNO          VARCHAR(20) NOT NULL,
  MNG_SELECTION   VARCHAR(20) NOT NULL,
  SELECTION_NO    VARCHAR(20) NOT NULL,
  SELECTION_NAME  VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, MNG_SELECTION, SELECTION_NO)
);

CREATE TABLE PATROL_CHECK_MAIN (
  COMPNO     VARCHAR(20) NOT NULL,
  MAIN_NO    VARCHAR(20) NOT NULL,
  MAIN_NAME  VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, MAIN_NO)
);

CREATE TABLE PATROL_CHECK_DETAIL (
  COMPNO       VARCHAR(20) NOT NULL,
  MAIN_NO      VARCHAR(20) NOT NULL,
  DETAIL_ITM   INT         NOT NULL,
  DETAIL_NAME  VARCHAR(80) NOT NULL,
  DETAIL_TYPE  INT         NOT NULL,
  PRIMARY KEY (COMPNO, MAIN_NO, DETAIL_ITM)
);

CREATE TABLE PATROL (
  COMPNO        VARCHAR(20) NOT NULL,
  PATROL_NO     VARCHAR(20) NOT NULL,
  USR           VARCHAR(20) NOT NULL,
  PATROL_DD     VARCHAR(19) NOT NULL,
  SHOP_NO       VARCHAR(20) NOT NULL,
  CUS_NO        VARCHAR(20) NOT NULL,
  SHOP_TYPE     VARCHAR(20) NOT NULL,
  COUNTER_TYPE  VARCHAR(20) NOT NULL,
  COUNTER_QTY   VARCHAR(10) NOT NULL,
  PRIMARY KEY (COMPNO, PATROL_NO)
);

CREATE TABLE PATROL_CHECK (
  COMPNO        VARCHAR(20)  NOT NULL,
  PATROL_NO     VARCHAR(20)  NOT NULL,
  ITM           INT          NOT NULL,
  MAIN_NO       VARCHAR(20)  NOT NULL,
  DETAIL_ITM    INT          NOT NULL,
  DETAIL_VALUE  VARCHAR(400) NOT NULL,
  PRIMARY KEY (COMPNO, PATROL_NO, ITM)
);

-- IMAGE_TYPE shop_pic (store) or shop_prd (products); ITM from 1 in each
CREATE TABLE PATROL_PIC (
  COMPNO      VARCHAR(20)  NOT NULL,
  PATROL_NO   VARCHAR(20)  NOT NULL,
  IMAGE_TYPE  VARCHAR(10)  NOT NULL,
  ITM         INT          NOT NULL,
  PIC_KEY     VARCHAR(40)  NOT NULL,
  NAME        VARCHAR(80)  NOT NULL,
  REM         VARCHAR(400) NOT NULL,
  PIC         VARBINARY    NOT NULL,
  PIC_UPDATE_DD VARCHAR(19) NOT NULL,
  PRIMARY KEY (COMPNO, PATROL_NO, IMAGE_TYPE, ITM)
);

INSERT INTO PATROL_SHOP VALUES
  ('C01', 'S001', 'Maple Bridge Market', '3 Wharf Street', 'Dora Evans', '555-0101', '12000', 'Dora Evans', 'Brian Cole'),
  ('C01', 'S002', 'Green Field Corner Shop', '40 Green Field Road', 'Ed Foster', '555-0102', '8000', 'Ed Foster', 'Brian Cole');

INSERT INTO PATROL_SELECTION VALUES
  ('C01', 'cus_no', 'CN001', 'C-1001 Maple Bridge Market'),
  ('C01', 'cus_no', 'CN002', 'C-1002 Green Field Corner Shop'),
  ('C01', 'shop_type', 'ST001', 'Supermarket'),
  ('C01', 'shop_type', 'ST002', 'Corner shop'),
  ('C01', 'counter_type', 'CT001', 'Wall shelf'),
  ('C01', 'counter_type', 'CT002', 'Glass counter');

INSERT INTO PATROL_CHECK_MAIN VALUES ('C01', 'M001', 'Shelf tidiness'), ('C01', 'M002', 'Price labels');
INSERT INTO PATROL_CHECK_DETAIL VALUES
  ('C01', 'M001', 1, 'Tidy', 2), ('C01', 'M001', 2, 'Untidy', 2), ('C01', 'M001', 3, 'Check Time', 3),
  ('C01', 'M001', 4, 'Additional Notes', 1),
  ('C01', 'M002', 1, 'All present', 2), ('C01', 'M002', 2, 'Some missing', 2), ('C01', 'M002', 3, 'Check Time', 3),
  ('C01', 'M002', 4, 'Additional Notes', 1);

INSERT INTO PATROL VALUES ('C01', 'PT20240305001', 'U002', '2024-03-05 10:20:00', 'S002', 'CN002', 'ST002', 'CT001', '2');
INSERT INTO PATROL_CHECK VALUES ('C01', 'PT20240305001', 1, 'M001', 1, 'T');

-- Leave: the types (NEED_BALANCE 'T': taken from a yearly balance), each user's balances, the
-- requests (STATE 1 pending, 2 approved; DAYS: calendar days from STR_DD to END_DD) and their photos;
-- leave of a type with balances is taken from the oldest balance valid on the day it is asked for.
CREATE TABLE VC_TYPE (
  COMPNO        VARCHAR(20) NOT NULL,
  SZ_NO         VARCHAR(10) NOT NULL,
  NAME          VARCHAR(40) NOT NULL,
  NEED_BALANCE  CHAR(1)     NOT NULL,
  PRIMARY KEY (COMPNO, SZ_NO)
);

CREATE TABLE VC_BALANCE (
  COMPNO    VARCHAR(20) NOT NULL,
  YG_NO     VARCHAR(20) NOT NULL,
  SZ_NO     VARCHAR(10) NOT NULL,
  YEARS     INT         NOT NULL,
  STR_DD    VARCHAR(10) NOT NULL,
  VALID_DD  VARCHAR(10) NOT NULL,
  VOC_CNT   INT         NOT NULL,
  PRIMARY KEY (COMPNO, YG_NO, SZ_NO, YEARS)
);

CREATE TABLE MF_VC (
  COMPNO       VARCHAR(20)  NOT NULL,
  VC_NO        VARCHAR(20)  NOT NULL,
  SYS_DATE     VARCHAR(10)  NOT NULL,
  DEP          VARCHAR(20)  NOT NULL,
  YG_NO        VARCHAR(20)  NOT NULL,
  SZ_NO        VARCHAR(10)  NOT NULL,
  SUB_MAN      VARCHAR(20)  NOT NULL,
  DEPT_LEADER  VARCHAR(20)  NOT NULL,
  STR_DD       VARCHAR(10)  NOT NULL,
  STR_TIME     VARCHAR(8)   NOT NULL,
  END_DD       VARCHAR(10)  NOT NULL,
  END_TIME     VARCHAR(8)   NOT NULL,
  DAYS         INT          NOT NULL,
  BAL_YEARS    INT,                     -- the balance (VC_BALANCE.YEARS) it is taken from
  REM          VARCHAR(400) NOT NULL,
  STATE        CHAR(1)      NOT NULL,
  PRIMARY KEY (COMPNO, VC_NO)
);

CREATE TABLE MF_VC_PIC (
  COMPNO  VARCHAR(20)  NOT NULL,
  VC_NO   VARCHAR(20)  NOT NULL,
  ITM     INT          NOT NULL,
  NAME    VARCHAR(40)  NOT NULL,
  REM     VARCHAR(400) NOT NULL,
  PIC     VARBINARY    NOT NULL,
  PRIMARY KEY (COMPNO, VC_NO, ITM)
);

INSERT INTO VC_TYPE VALUES
  ('C01', 'C01', 'Sick leave', 'F'), ('C01', 'C02', 'Personal leave', 'F'), ('C01', 'C06', 'Annual leave', 'T');

-- every user has 10 days of annual leave a year, from 2020 to 2040, usable until the end of
-- March of the next year
INSERT INTO VC_BALANCE SELECT U.COMPNO, U.USR, 'C06', X, CAST(X AS VARCHAR) || '-01-01', CAST(X + 1 AS VARCHAR) || '-03-31', 10
  FROM SYS_USER U, SYSTEM_RANGE(2020, 2040);

INSERT INTO MF_VC VALUES ('C01', 'VC20240301001', '2024-03-01', 'D01', 'U002', 'C02', 'U001', 'U001',
  '2024-03-07', '09:00:00', '2024-03-07', '18:00:00', 1, NULL, 'Moving house', '2');
