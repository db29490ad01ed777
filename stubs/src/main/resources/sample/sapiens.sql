-- Sample rows of the sapiens graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
