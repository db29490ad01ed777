-- Sample rows of the jobflow graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
