-- Sample rows of the screenlayout graph.
-- The screens (maps) of the project: PAYMAP1 (BMS, map set PAYSET) and CUSTMAP (Natural) have
-- their layout files under the project location (DEMO/MapLayouts/...); the layout of ADSMAP (ADS)
-- is missing.
SET SCHEMA DEMO;

-- the screens (table EZReports_ScreenFlow_ADS_BMS_NATURAL of callgraph.sql): map id, screen name,
-- screen type (65 IMS, 118 ADS, 119 BMS, 120 Natural, 121 Smart), occurrence id, map set
INSERT INTO EZReports_ScreenFlow_ADS_BMS_NATURAL (MapID, ScreenName, ScreenType, OccurID, MapSet) VALUES
    (900, 'PAYMAP1', 119, 1, 'PAYSET'),
    (901, 'CUSTMAP', 120, 1, NULL),
    (902, 'ADSMAP', 118, 1, NULL);
SET SCHEMA PUBLIC;
