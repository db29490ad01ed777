-- Sample rows of the AAUTO network graph: the AAUTO tables and procedures of aauto-schema.sql, in
-- DEMO and in DEMO2 (another z/OS project whose network sets a flag that a DEMO network waits for).
-- DEMO: NETA -> NETB -> NETC; NETA runs JOBA then JOBB; JOBA's JCL sets FLAG1, which NETD waits
-- for; JOBE (in NETE) sets FLAG2, which NETB waits for. JOBA and JOBC are JCL jobs of DEMO.
-- DEMO2: XNET runs XJOB (a JCL job of DEMO2), which sets FLAG2.
SET SCHEMA DEMO;
RUNSCRIPT FROM 'classpath:/sample/aauto-schema.sql';

INSERT INTO AAUTONetworks VALUES
    (601, 'NETA', 'NETWORK A', 'aauto/NETWORKS.txt', 0),
    (602, 'NETB', 'NETWORK B', 'aauto/NETWORKS.txt', 1),
    (603, 'NETC', 'NETWORK C', NULL, NULL),
    (604, 'NETD', 'NETWORK D', 'aauto/NETWORKS.txt', 2),
    (605, 'NETE', 'NETWORK E', 'aauto/NETWORKS.txt', 3);
INSERT INTO AAUTONetworkLinks VALUES (601, 602), (602, 603);
INSERT INTO AAUTOJobs VALUES (611, 'JOBA'), (612, 'JOBB'), (613, 'JOBC'), (614, 'JOBD'), (615, 'JOBE'),
    (616, 'JOBF');
INSERT INTO AAUTONetworkJobs VALUES (601, 1, 611, NULL), (601, 2, 612, 1), (602, 1, 613, NULL),
    (603, 1, 614, NULL), (604, 1, 616, NULL), (605, 1, 615, NULL);
INSERT INTO AAUTOFlagSetters VALUES ('JOBA', 'FLAG1', 'jcl/JOBA.jcl', 2, 0, 2, 30),
    ('JOBE', 'FLAG2', 'jcl/JOBE.jcl', 2, 0, 2, 30);
INSERT INTO AAUTOFlagWaiters VALUES (604, 'FLAG1'), (602, 'FLAG2');
INSERT INTO EZReports_GatheringSources_JCL VALUES
    ('JOBA', 641, 'JOBA', 'JOBA', 1, 1, 0, 40, 'jcl/JOBA.jcl', 1),
    ('JOBC', 642, 'JOBC', 'JOBC', 1, 1, 0, 40, 'jcl/JOBC.jcl', 1);

SET SCHEMA PUBLIC;
INSERT INTO EZProjects (Name, Location) VALUES ('DEMO2', 'DEMO2');
CREATE SCHEMA DEMO2;
SET SCHEMA DEMO2;
RUNSCRIPT FROM 'classpath:/sample/aauto-schema.sql';

INSERT INTO AAUTONetworks VALUES (670, 'XNET', 'X NETWORK', 'aauto/NETWORKS.txt', 0);
INSERT INTO AAUTOJobs VALUES (690, 'XJOB');
INSERT INTO AAUTONetworkJobs VALUES (670, 1, 690, NULL);
INSERT INTO AAUTOFlagSetters VALUES ('XJOB', 'FLAG2', 'jcl/XJOB.jcl', 2, 0, 2, 30);
INSERT INTO EZReports_GatheringSources_JCL VALUES
    ('XJOB', 695, 'XJOB', 'XJOB', 1, 1, 0, 40, 'jcl/XJOB.jcl', 1);
-- a second DEMO2 job setting FLAG2: XJOB2, after XJOB in XNET
INSERT INTO AAUTOJobs VALUES (691, 'XJOB2');
INSERT INTO AAUTONetworkJobs VALUES (670, 2, 691, 1);
INSERT INTO AAUTOFlagSetters VALUES ('XJOB2', 'FLAG2', 'jcl/XJOB2.jcl', 2, 0, 2, 30);
INSERT INTO EZReports_GatheringSources_JCL VALUES
    ('XJOB2', 696, 'XJOB2', 'XJOB2', 1, 1, 0, 40, 'jcl/XJOB2.jcl', 1);

SET SCHEMA PUBLIC;
