-- Sample rows of the flowchart graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
