-- The sample repository (stand-in for the host's repository database, see EZSourceConnection):
-- the projects, then one schema per project. A stored procedure is a table of its name whose key
-- columns P1, P2, ... hold the call's parameters; its other columns are the rows it answers.
CREATE TABLE EZProjects (Name VARCHAR(128) PRIMARY KEY, Location VARCHAR(512));
INSERT INTO EZProjects (Name, Location) VALUES ('DEMO', 'DEMO');

CREATE SCHEMA DEMO;
SET SCHEMA DEMO;
CREATE TABLE Programs (ProgramID INT PRIMARY KEY, ProgramName VARCHAR(128), ProgramTypeID INT, OccurID INT);
INSERT INTO Programs VALUES (42, 'PAYROLL', 1, 1);
SET SCHEMA PUBLIC;

-- each area of the plug-in keeps its sample rows in its own script
RUNSCRIPT FROM 'classpath:/sample/callgraph.sql';
RUNSCRIPT FROM 'classpath:/sample/programflow.sql';
RUNSCRIPT FROM 'classpath:/sample/flowchart.sql';
RUNSCRIPT FROM 'classpath:/sample/jobflow.sql';
RUNSCRIPT FROM 'classpath:/sample/dataset.sql';
RUNSCRIPT FROM 'classpath:/sample/aauto.sql';
RUNSCRIPT FROM 'classpath:/sample/sapiens.sql';
RUNSCRIPT FROM 'classpath:/sample/sharedresources.sql';
RUNSCRIPT FROM 'classpath:/sample/screenlayout.sql';
RUNSCRIPT FROM 'classpath:/sample/mainframe.sql';
