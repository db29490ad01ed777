-- Sample rows of the flowchart graph. A program's flowchart is read from its IR file,
-- <project location>/IR/<name>_<id>.xml: PAYROLL (42) has DEMO/IR/PAYROLL_42.xml, whose source is
-- DEMO/src/PAYROLL.cbl; PAYSLIP (300) has no IR file.
SET SCHEMA DEMO;
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (300, 'PAYSLIP', 1, 1);
SET SCHEMA PUBLIC;
