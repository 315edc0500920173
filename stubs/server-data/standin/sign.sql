-- Part of the stand-in for the app's back end (test data, not the real server).
-- Check-ins with position and photo, login records with the position the app reported, and
-- which users must add a photo to a check-in. Times are 'yyyy-MM-dd HH:mm:ss' text.

CREATE TABLE SIGN_CARD (
  COMPNO         VARCHAR(20)  NOT NULL,
  USR            VARCHAR(20)  NOT NULL,
  SIGN_DD        VARCHAR(19)  NOT NULL,
  LATI           DOUBLE PRECISION NOT NULL,
  LONGI          DOUBLE PRECISION NOT NULL,
  ADDR           VARCHAR(200) NOT NULL,
  REM            VARCHAR(400) NOT NULL,
  PHONE          VARCHAR(40)  NOT NULL,
  PIC            VARBINARY,               -- the photo (JPEG), null when none was added
  PIC_UPDATE_DD  VARCHAR(19),
  PRIMARY KEY (COMPNO, USR, SIGN_DD)
);

-- one row per ERP login; the position is the last one the app reported for that login
CREATE TABLE LOGIN_LOG (
  COMPNO      VARCHAR(20)  NOT NULL,
  LOGIN_ID    VARCHAR(40)  NOT NULL,
  USR         VARCHAR(20)  NOT NULL,
  LOGIN_TIME  VARCHAR(19)  NOT NULL,
  PHONE       VARCHAR(40)  NOT NULL,
  LATITUDE    DOUBLE PRECISION NOT NULL,
  LONGITUDE   DOUBLE PRECISION NOT NULL,
  ADR         VARCHAR(200) NOT NULL,
  PRIMARY KEY (COMPNO, LOGIN_ID)
);

-- users whose check-in needs a photo
CREATE TABLE SIGN_NEED_IMAGE (
  COMPNO  VARCHAR(20) NOT NULL,
  USR     VARCHAR(20) NOT NULL,
  PRIMARY KEY (COMPNO, USR)
);

INSERT INTO SIGN_NEED_IMAGE VALUES ('C01', 'U002');

INSERT INTO SIGN_CARD (COMPNO, USR, SIGN_DD, LATI, LONGI, ADDR, REM, PHONE) VALUES
  ('C01', 'U001', '2024-03-04 09:02:11', 30.5800, 114.2700, 'Riverside Park, 18 Green Field Road', 'Site check', '13800000001'),
  ('C01', 'U002', '2024-03-04 10:15:40', 30.5655, 114.2968, 'Maple Bridge Market, 3 Wharf Street', 'Stock count with the owner', '13800000002'),
  ('C01', 'U002', '2024-03-05 14:30:05', 30.5702, 114.2902, 'Maple Bridge School, 25 East Bridge Road', 'Delivery', '13800000002');

INSERT INTO LOGIN_LOG VALUES
  ('C01', 'seed-login-1', 'U001', '2024-03-04 08:30:00', '13800000001', 30.5842, 114.2756, 'City Library, 66 Lantern Street'),
  ('C01', 'seed-login-2', 'U002', '2024-03-04 08:45:12', '13800000002', 30.5771, 114.2652, 'Green Field Community Centre, 102 Green Field Road'),
  ('C01', 'seed-login-3', 'U002', '2024-03-05 08:41:57', '13800000002', 30.5771, 114.2652, 'Green Field Community Centre, 102 Green Field Road');
