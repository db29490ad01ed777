-- Sample rows of the mainframe graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
