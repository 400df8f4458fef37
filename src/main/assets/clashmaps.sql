-- The maps that DatabaseHelper.onCreate loads: 234 rows, ids 1 to 234, 78 in each category.
-- Each map's image is the asset maps/<latitude>/<longitude>/<image>.jpg, here one placeholder per category.
CREATE TABLE my_maps (
    id INTEGER PRIMARY KEY,
    daste TEXT,
    tartib_dar_daste INTEGER,
    country TEXT,
    latitude TEXT,
    longitude TEXT,
    image TEXT,
    is_fav TEXT,
    live TEXT
);
INSERT INTO my_maps (id, daste, tartib_dar_daste, country, latitude, longitude, image, is_fav, live)
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 234),
     m(i, daste, tartib) AS (
         SELECT i, CASE (i - 1) / 78 WHEN 0 THEN 'storage' WHEN 1 THEN 'war' ELSE 'trophy' END, (i - 1) % 78 + 1 FROM n)
SELECT i, daste, tartib, 'تاون هال ' || (3 + (tartib - 1) * 8 / 78), daste, 'placeholder', 'map', '0',
       CASE WHEN tartib = 1 THEN 'replay' END
FROM m;
