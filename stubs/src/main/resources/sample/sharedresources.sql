-- Sample rows of the sharedresources graph.
SET SCHEMA DEMO;
SET SCHEMA PUBLIC;
