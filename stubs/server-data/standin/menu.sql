-- Part of the stand-in for the app's back end (test data, not the real server).
-- Main's menus (the user's layout, groups, custom web links and their URL parameters), the
-- user's head icon, location and logouts, and the phones bound to a member number.

-- the user's home-menu layout (Attn_saveMenu_Index / Attn_getMenu_Index);
-- MENU_TYPE 0 module, 1 custom web link, 2 group; MENU_MOD the panel (0 = SUN1)
CREATE TABLE MENU_INDEX (
  COMPNO      VARCHAR(20)  NOT NULL,
  USR         VARCHAR(20)  NOT NULL,
  MENU_ID     VARCHAR(40)  NOT NULL,
  MENU_NAME   VARCHAR(80)  NOT NULL,
  MENU_TYPE   INT          NOT NULL,
  MENU_INDEX  INT          NOT NULL,
  MENU_MOD    INT          NOT NULL,
  SYS_DD      VARCHAR(30)  NOT NULL,
  PRIMARY KEY (COMPNO, USR, MENU_ID)
);

CREATE SEQUENCE MENU_SEQ START WITH 100;

-- the user's menu groups and the items of each
CREATE TABLE MENU_GROUP (
  GROUP_ID    VARCHAR(40)  PRIMARY KEY,
  COMPNO      VARCHAR(20)  NOT NULL,
  USR         VARCHAR(20)  NOT NULL,
  GROUP_NAME  VARCHAR(80)  NOT NULL,
  SYS_DD      VARCHAR(30)  NOT NULL
);

CREATE TABLE MENU_GROUP_ITEM (
  GROUP_ID    VARCHAR(40)  NOT NULL,
  ITM         INT          NOT NULL,
  MENU_ID     VARCHAR(40)  NOT NULL,
  MENU_NAME   VARCHAR(80)  NOT NULL,
  MENU_TYPE   INT          NOT NULL,
  MENU_MOD    INT          NOT NULL,
  PRIMARY KEY (GROUP_ID, ITM)
);

-- custom web links (Attn_ModifyUser_Menu); RIGHT_INDEX 1: every user of the company sees it
CREATE TABLE USER_MENU (
  MENU_ID             VARCHAR(40)   PRIMARY KEY,
  COMPNO              VARCHAR(20)   NOT NULL,
  SYSUSERID           VARCHAR(20)   NOT NULL,
  SYSUSERNAME         VARCHAR(80)   NOT NULL,
  MENU_NAME           VARCHAR(80)   NOT NULL,
  PIC_INDEX           INT           NOT NULL,
  RIGHT_INDEX         INT           NOT NULL,
  URL                 VARCHAR(400)  NOT NULL,
  URL_ADD_LOGINPARAM  CHAR(1)       NOT NULL,
  LOGINPARAMS         VARCHAR(2000) NOT NULL,
  SYS_DD              VARCHAR(30)   NOT NULL
);

-- the parameters a custom link may append; PARAM_TYPE 1 company, 2 user, 3 password,
-- 4 encrypted password, 5 phone
CREATE TABLE USER_MENU_PARAM (
  ITM         INT AUTO_INCREMENT PRIMARY KEY,
  COMPNO      VARCHAR(20)  NOT NULL,
  SYSUSERID   VARCHAR(20)  NOT NULL,
  PARAM_NO    VARCHAR(40)  NOT NULL,
  PARAM_NAME  VARCHAR(80)  NOT NULL,
  PARAM_TYPE  INT          NOT NULL,
  SYS_DD      VARCHAR(30)  NOT NULL
);

CREATE TABLE USER_ICON (
  COMPNO     VARCHAR(20)  NOT NULL,
  USR        VARCHAR(20)  NOT NULL,
  PIC        VARBINARY(4000000) NOT NULL,
  UPDATE_DD  VARCHAR(30)  NOT NULL,
  PRIMARY KEY (COMPNO, USR)
);

CREATE TABLE USER_LOCATION (
  COMPNO     VARCHAR(20)  NOT NULL,
  USR        VARCHAR(20)  NOT NULL,
  LONGITUDE  DOUBLE PRECISION NOT NULL,
  LATITUDE   DOUBLE PRECISION NOT NULL,
  ADDR       VARCHAR(200) NOT NULL,
  UPDATE_DD  VARCHAR(30)  NOT NULL,
  PRIMARY KEY (COMPNO, USR)
);

CREATE TABLE USER_LOGOUT (
  COMPNO     VARCHAR(20)  NOT NULL,
  USR        VARCHAR(20)  NOT NULL,
  LOGIN_ID   VARCHAR(40)  NOT NULL,
  LOGOUT_DD  VARCHAR(30)  NOT NULL
);

-- phones bound to a member number, with the device each is bound to ('' = none)
CREATE TABLE MEMBER_PHONE (
  MEMBER_NO  VARCHAR(40)  NOT NULL,
  PHONE      VARCHAR(30)  NOT NULL,
  DEVICE_ID  VARCHAR(80)  NOT NULL,
  PRIMARY KEY (MEMBER_NO, PHONE)
);

INSERT INTO MEMBER_PHONE VALUES ('3SN20240117', '13800000001', 'device-0001');
INSERT INTO MEMBER_PHONE VALUES ('3SN20240117', '13800000002', 'device-0002');

-- Alice's layout: every module of the app, in five panels
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'CustQueryWin',      'Customers',         0,  0, 0, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'SalmQueryWin',      'Salespeople',       0,  1, 0, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'PrdtQueryWin',      'Products',          0,  2, 0, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Mf_PosQueryWin',    'Sales Orders',      0,  3, 1, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Mo_Activity',       'Production Orders', 0,  4, 1, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Main_Audit',        'Approvals',         0,  5, 1, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Ework_Activity',    'Work Log',          0,  6, 1, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Inventory_Activity','Inventory',         0,  7, 2, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Funds_Activity',    'Funds',             0,  8, 2, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Report_Activity',   'Reports',           0,  9, 2, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'SalesReportWin',    'Sales Report',      0, 10, 2, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'ReceiptsReportWin', 'Receivables Report',0, 11, 2, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Punch_Activity',    'Check-in',          0, 12, 3, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'LoginInfoQueryWin', 'Login Locations',   0, 13, 3, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Patrol_Activity',   'Store Patrol',      0, 14, 3, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'SysShow_Activity',  'System Alerts',     0, 15, 4, '2024-03-01 09:00:00.000');
INSERT INTO MENU_INDEX VALUES ('C01', 'U001', 'Main_PanelInfo',    'Dashboard',         0, 16, 4, '2024-03-01 09:00:00.000');

INSERT INTO USER_MENU_PARAM (COMPNO, SYSUSERID, PARAM_NO, PARAM_NAME, PARAM_TYPE, SYS_DD)
  VALUES ('C01', 'U001', 'comp', 'Company', 1, '2024-03-01 09:00:00.000');
INSERT INTO USER_MENU_PARAM (COMPNO, SYSUSERID, PARAM_NO, PARAM_NAME, PARAM_TYPE, SYS_DD)
  VALUES ('C01', 'U001', 'user', 'User', 2, '2024-03-01 09:00:00.000');
