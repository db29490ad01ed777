-- Sample rows of the screenlayout graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
