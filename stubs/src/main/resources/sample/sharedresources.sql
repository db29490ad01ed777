-- Sample rows of the sharedresources graph: three projects (DEMO, BILLING, LEDGER) and the
-- resources each uses. A project's resource rows are its table ProjectResources (read by the
-- shared resources comparison, SharedResourcesUtils):
--   ResourceID      the resource's id in the project (an Adabas file: its number)
--   ResourceTypeID  1 SQL table, 5 program, 9 file (a DD name), 13 COBOL include, 30 dataset, ...
--   Name, Qualifier the name, and beside it the library of an include, the DBD of an IMS database,
--                   the database of an Adabas file, the area of an IDMS record or set
--   SubTypeID       a program's type (1 COBOL, 0 unknown), an include's path id, an IMS database's access type
--   AncestorID, AncestorName  the program a program is an entry of
--   Path            the source file of a program or include in the project (NULL: not in it)
INSERT INTO PUBLIC.EZProjects (Name, Location) VALUES ('BILLING', 'BILLING'), ('LEDGER', 'LEDGER');

SET SCHEMA DEMO;
CREATE TABLE ProjectResources (ResourceID INT, ResourceTypeID INT, Name VARCHAR(128), Qualifier VARCHAR(128),
    SubTypeID INT, AncestorID INT, AncestorName VARCHAR(128), Path VARCHAR(256));
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (800, 'DATEUTIL', 1, 1);
INSERT INTO ProjectResources VALUES
    (42, 5, 'PAYROLL', NULL, 1, NULL, NULL, 'DEMO/src/PAYROLL.cbl'),
    (800, 5, 'DATEUTIL', NULL, 1, NULL, NULL, 'DEMO/src/DATEUTIL.cbl'),
    (810, 1, 'CUSTOMER', NULL, NULL, NULL, NULL, NULL),
    (811, 1, 'ORDERS', NULL, NULL, NULL, NULL, NULL),
    (812, 1, 'AUDIT', NULL, NULL, NULL, NULL, NULL),
    (820, 30, 'PROD.CUSTOMER.MASTER', NULL, NULL, NULL, NULL, NULL),
    (821, 30, 'TEST.PAYROLL.WORK', NULL, NULL, NULL, NULL, NULL),
    (830, 9, 'CUSTIN', NULL, NULL, NULL, NULL, NULL),
    (840, 13, 'CUSTREC', 'PROD.COPYLIB', 1, NULL, NULL, 'DEMO/copy/CUSTREC.cpy'),
    (850, 18, 'PAYDB', 'PAYDBD', 1, NULL, NULL, NULL);

CREATE SCHEMA BILLING;
SET SCHEMA BILLING;
CREATE TABLE ProjectResources (ResourceID INT, ResourceTypeID INT, Name VARCHAR(128), Qualifier VARCHAR(128),
    SubTypeID INT, AncestorID INT, AncestorName VARCHAR(128), Path VARCHAR(256));
INSERT INTO ProjectResources VALUES
    (7, 5, 'DATEUTIL', NULL, 1, NULL, NULL, 'BILLING/src/DATEUTIL.cbl'),
    (8, 5, 'BILLRUN', NULL, 1, NULL, NULL, 'BILLING/src/BILLRUN.cbl'),
    (10, 1, 'CUSTOMER', NULL, NULL, NULL, NULL, NULL),
    (11, 1, 'ORDERS', NULL, NULL, NULL, NULL, NULL),
    (12, 1, 'INVOICE', NULL, NULL, NULL, NULL, NULL),
    (20, 30, 'PROD.CUSTOMER.MASTER', NULL, NULL, NULL, NULL, NULL),
    (30, 9, 'CUSTIN', NULL, NULL, NULL, NULL, NULL),
    (40, 13, 'BILLREC', 'PROD.COPYLIB', 3, NULL, NULL, 'BILLING/copy/BILLREC.cpy');

CREATE SCHEMA LEDGER;
SET SCHEMA LEDGER;
CREATE TABLE ProjectResources (ResourceID INT, ResourceTypeID INT, Name VARCHAR(128), Qualifier VARCHAR(128),
    SubTypeID INT, AncestorID INT, AncestorName VARCHAR(128), Path VARCHAR(256));
INSERT INTO ProjectResources VALUES
    (57, 5, 'DATEUTIL', NULL, 0, NULL, NULL, NULL),
    (61, 1, 'ORDERS', NULL, NULL, NULL, NULL, NULL),
    (62, 1, 'INVOICE', NULL, NULL, NULL, NULL, NULL),
    (70, 30, 'PROD.CUSTOMER.MASTER', NULL, NULL, NULL, NULL, NULL),
    (80, 9, 'RPTOUT', NULL, NULL, NULL, NULL, NULL),
    (90, 13, 'CUSTREC', 'PROD.COPYLIB', 2, NULL, NULL, 'LEDGER/copy/CUSTREC.cpy');
SET SCHEMA PUBLIC;
