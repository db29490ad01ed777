-- Sample rows of the dataset graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
