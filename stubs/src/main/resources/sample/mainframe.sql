-- Sample rows of the mainframe graph.
-- The project kind and where it runs (read by the mainframe graph's enablement filter).
ALTER TABLE PUBLIC.EZProjects ADD COLUMN IF NOT EXISTS Type VARCHAR(32);
ALTER TABLE PUBLIC.EZProjects ADD COLUMN IF NOT EXISTS environment VARCHAR(32);
ALTER TABLE PUBLIC.EZProjects ADD COLUMN IF NOT EXISTS onMainframe BOOLEAN;
-- MFEMPTY: a mainframe project with no inventory rows; WAZI: a Java project run off the mainframe.
INSERT INTO PUBLIC.EZProjects (Name, Location) VALUES ('MFEMPTY', 'MFEMPTY');
INSERT INTO PUBLIC.EZProjects (Name, Location, Type, environment, onMainframe)
    VALUES ('WAZI', 'WAZI', 'javaWazi', 'JVM', FALSE);

-- DEMO: sysplex PLEX1 holds SYSA (on LPAR1), PLEX2 holds SYSB (no LPAR name); SYSC (LPAR3) is in
-- no sysplex (-1). Rows with id -1 stand for "none".
SET SCHEMA DEMO;
RUNSCRIPT FROM 'classpath:/sample/mainframe-tables.sql';
INSERT INTO MFSysplexInfo VALUES (-1, 'NONE'), (1, 'PLEX1'), (2, 'PLEX2');
INSERT INTO MFHWInfo VALUES (-1, '', '', '', '', ''), (1, 'CPC1', '0A1B', '2964', '4', '3'),
    (2, 'CPC2', '0C2D', '3906', '8', '6');
INSERT INTO MFLPARInfo VALUES (-1, '', -1, -1, '', '', ''), (1, 'SYSA', 1, 1, '1', 'LPAR1', 'CONN1'),
    (2, 'SYSB', 2, 2, '2', '', 'CONN2'), (3, 'SYSC', -1, 2, '3', 'LPAR3', 'CONN3');
-- the engines of SYSA: online, online zIIP, online zAAP, offline; SYSB reports none
INSERT INTO MFOCCPCInfo VALUES (1, 1, 'CPC1');
INSERT INTO MFOCCPUInfo VALUES (1, '0', '', '+'), (1, '1', 'I', '+'), (1, '2', 'A', '+'), (1, '3', '', '-');
INSERT INTO MFCICSInfo VALUES (1, 1, 'CICSA'), (2, 2, 'CICSB');
INSERT INTO MFCICSInfoFiles VALUES (1, 1, 1, 'CICSA.DFHCSD', 'DFHCSD', 'F'), (2, 2, 2, 'CICSB.DFHCSD', 'DFHCSD', 'F');
INSERT INTO MFCICSList VALUES (1, 'LISTA');
INSERT INTO MFNaturalLibraries VALUES (2, 'NATLIB');
-- databases: PAYDB (DB2 on SYSA), ADA1 (Adabas on SYSB), INVDB (DB2 on SYSC)
INSERT INTO MFDB2Databases VALUES (7, 1, 'PAYDB', 'DB2A'), (8, 2, 'ADA1', 'ADAB'), (9, 3, 'INVDB', 'DB2C');
INSERT INTO MFAdabasDB (LparID, DBId) VALUES (2, 8);
INSERT INTO MFDB2Tables VALUES (7, 'EMP'), (7, 'DEPT'), (9, 'STOCK');
-- SYSA: two online DASD, one offline DASD, one tape; SYSC: one online DASD
INSERT INTO MFDiskTypes VALUES (1, 'DASD'), (2, 'TAPE');
INSERT INTO MFPhysicalDevices VALUES (100, 1, 'O'), (101, 1, 'O'), (102, 1, 'F'), (103, 2, 'O'), (104, 1, 'O');
INSERT INTO MFLPARvsDevice VALUES (1, 100), (1, 101), (1, 102), (1, 103), (3, 104);
INSERT INTO MFQManagerInfo VALUES (1, 'MQA1', 'QMA', 'QMA.DLQ', '2016-01-01'), (3, 'MQC1', 'QMC', 'QMC.DLQ', '2016-01-01');

CREATE SCHEMA MFEMPTY;
SET SCHEMA MFEMPTY;
RUNSCRIPT FROM 'classpath:/sample/mainframe-tables.sql';
-- the inventory tables that the analyses' wizards list from, without rows
RUNSCRIPT FROM 'classpath:/sample/aauto-schema.sql';
CREATE TABLE Programs AS SELECT * FROM DEMO.Programs WITH NO DATA;
CREATE TABLE JCLJobs AS SELECT * FROM DEMO.JCLJobs WITH NO DATA;
CREATE TABLE EZReports_ScreenFlow_ADS_BMS_NATURAL AS SELECT * FROM DEMO.EZReports_ScreenFlow_ADS_BMS_NATURAL WITH NO DATA;
CREATE TABLE EZReports_TransactionCallgraph AS SELECT * FROM DEMO.EZReports_TransactionCallgraph WITH NO DATA;
CREATE TABLE JCLPhysicalDataSet AS SELECT * FROM DEMO.JCLPhysicalDataSet WITH NO DATA;
CREATE TABLE JCLDDRef AS SELECT * FROM DEMO.JCLDDRef WITH NO DATA;
CREATE TABLE JCLDD AS SELECT * FROM DEMO.JCLDD WITH NO DATA;
CREATE TABLE SPNS_SapiensRoot AS SELECT * FROM DEMO.SPNS_SapiensRoot WITH NO DATA;
SET SCHEMA PUBLIC;
