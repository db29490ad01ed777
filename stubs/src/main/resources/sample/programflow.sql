-- Sample rows of the programflow graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
