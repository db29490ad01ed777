-- Sample rows of the flowchart graph. A program's flowchart is read from its IR file,
-- <project location>/IR/<name>_<id>.xml: PAYROLL (42) has DEMO/IR/PAYROLL_42.xml, whose source is
-- DEMO/src/PAYROLL.cbl; PAYSLIP (300) has no IR file.
SET SCHEMA DEMO;
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (300, 'PAYSLIP', 1, 1);
-- PAYSCL (301), an SCL program (type 19) of the assembler program PAYASM (102, see callgraph.sql):
-- its flowchart is its ancestor's, DEMO/IR/PAYASM_102.xml, whose source is DEMO/src/PAYASM.asm
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID, Ancestor) VALUES (301, 'PAYSCL', 19, 1, 'PAYASM');
SET SCHEMA PUBLIC;

-- NOLOC: a project without a location; its program NOLOCPGM has no flowchart to read
INSERT INTO EZProjects (Name, Location) VALUES ('NOLOC', NULL);
CREATE SCHEMA NOLOC;
SET SCHEMA NOLOC;
CREATE TABLE Programs (ProgramID INT PRIMARY KEY, ProgramName VARCHAR(128), ProgramTypeID INT, OccurID INT,
    Ancestor VARCHAR(128));
INSERT INTO Programs VALUES (1, 'NOLOCPGM', 1, 1, NULL);
SET SCHEMA PUBLIC;
