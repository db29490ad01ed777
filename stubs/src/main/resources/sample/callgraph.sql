-- Sample rows of the callgraph graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
