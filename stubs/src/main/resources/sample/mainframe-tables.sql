-- The mainframe inventory tables of a project's repository (the tables the mainframe system graph
-- reads), created in the current schema; mainframe.sql runs it for each of its projects.
CREATE TABLE MFSysplexInfo (SysplexID INT, SysplexName VARCHAR(64));
CREATE TABLE MFHWInfo (MainframeID INT, CPCName VARCHAR(64), CPUID VARCHAR(32), CPUModel VARCHAR(32), TotalCPUs VARCHAR(8), ActiveEngines VARCHAR(8));
CREATE TABLE MFLPARInfo (LPARID INT, SystemName VARCHAR(64), SysplexID INT, MainframeID INT, LPARNumber VARCHAR(8), LPARName VARCHAR(64), MVSConnectionName VARCHAR(64));
CREATE TABLE MFOCCPCInfo (CPCId INT, LparId INT, STSIInstr VARCHAR(64));
CREATE TABLE MFOCCPUInfo (CPCId INT, CPUNumber VARCHAR(8), CPUspecial VARCHAR(8), CPUStatus VARCHAR(8));
CREATE TABLE MFCICSInfo (CICSID INT, LPARID INT, CICSName VARCHAR(64));
CREATE TABLE MFCICSInfoFiles (CICSInfoFileID INT, CICSID INT, LPARConnID INT, FileDSName VARCHAR(64), MemberName VARCHAR(64), RecordType VARCHAR(8));
CREATE TABLE MFCICSList (CICSID INT, ListName VARCHAR(64));
CREATE TABLE MFNaturalLibraries (LparID INT, LibraryName VARCHAR(64));
CREATE TABLE MFAdabasDB (LparID INT, DBId INT, DBNumber INT, DBName VARCHAR(64));
CREATE TABLE MFDB2Databases (DBID INT, LparID INT, Name VARCHAR(64), DB2SubsystemName VARCHAR(16));
CREATE TABLE MFDB2Tables (DBID INT, Name VARCHAR(64));
CREATE TABLE MFDiskTypes (DiskTypeID INT, DiskTypeName VARCHAR(16));
CREATE TABLE MFPhysicalDevices (DeviceID INT, DiskType INT, DeviceStatus VARCHAR(2));
CREATE TABLE MFLPARvsDevice (LPARID INT, DeviceID INT);
CREATE TABLE MFQManagerInfo (LparID INT, MQSubsystemName VARCHAR(16), QManagerName VARCHAR(64), DeadQName VARCHAR(64), AlterDate VARCHAR(32));
