-- Sample rows of the aauto graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
