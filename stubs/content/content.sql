-- Stand-in data for the magazine's content server: the content database that the app downloads.
-- stubs/content_server.py builds content.db from this file. Times are epoch seconds (UTC);
-- 1299251100 is 2011-03-04 15:05 UTC. Each detail row has the id of the item that points to it.

CREATE TABLE content_items (id INTEGER PRIMARY KEY, component_type TEXT, app_unique_key TEXT, title TEXT, subtitle TEXT, icon_url TEXT, formatter_name_fk TEXT, extra_data TEXT, tags TEXT, database_url TEXT, keywords TEXT, detail_fk INTEGER, parent_fk INTEGER);
CREATE TABLE content_item_details (id INTEGER PRIMARY KEY, time INTEGER, excerpt TEXT, jump_url TEXT, html_fragment TEXT, source TEXT, source_url TEXT, image_url TEXT, image_caption TEXT, image_data TEXT, duration TEXT);
CREATE TABLE format_descriptors (id INTEGER PRIMARY KEY, name TEXT, formatter_type TEXT, data TEXT);

-- The root and its top-level items, in navbar order.
INSERT INTO content_items (id, component_type, app_unique_key, title, parent_fk) VALUES
  (1, 'section', 'root', 'The Week', NULL),
  (2, 'section', 'latestNews', 'Latest News', 1),
  (3, 'section', 'editorsChoice', 'Editor''s Choice', 1),
  (4, 'section', 'news', 'News', 1),
  (5, 'section', 'business', 'Business', 1),
  (6, 'section', 'arts', 'Arts', 1),
  (7, 'section', 'cartoons', 'Cartoons', 1),
  (8, 'section', 'savedArticles', 'Saved Articles', 1),
  (9, 'section', 'savedCartoons', 'Saved Cartoons', 1),
  (10, 'section', 'topics', 'Topics', 1),
  (11, 'section', 'settings', 'Settings', 1);

-- The lists under the sections: a featured list before the plain one, or the plain one alone.
INSERT INTO content_items (id, component_type, app_unique_key, title, parent_fk) VALUES
  (12, 'list', 'nonFeaturedArticles', 'Latest News', 2),
  (13, 'list', 'featuredArticles', 'Featured', 3),
  (14, 'list', 'nonFeaturedArticles', 'Editor''s Choice', 3),
  (15, 'list', 'featuredArticles', 'Featured', 4),
  (16, 'list', 'nonFeaturedArticles', 'News', 4),
  (17, 'list', 'nonFeaturedArticles', 'Business', 5),
  (18, 'list', 'featuredArticles', 'Featured', 6),
  (19, 'list', 'nonFeaturedArticles', 'Arts', 6),
  (20, 'list', 'nonFeaturedCartoons', 'Cartoons', 7);

-- The two pages under settings.
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (21, 'article', 'aboutPartner', 'About The Week', NULL, NULL, 'aboutFormatter', NULL, 21, 11),
  (22, 'article', 'aboutRenravel', 'About Renravel', NULL, NULL, 'aboutFormatter', NULL, 22, 11);

INSERT INTO content_item_details (id, time, html_fragment) VALUES
  (21, 1299200000, '<h2>About The Week</h2><p>The Week gathers the best of the news, opinion and culture from around the world, and sums it up in a few short pages.</p><p>This app brings each issue to your phone.</p>'),
  (22, 1299200000, '<h2>About Renravel</h2><p>Renravel makes reading apps for magazines and newspapers.</p><p>Write to us through Send feedback in Settings.</p>');

-- Articles. latestNews: plain list only (4).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (101, 'article', 'article101', 'Rebels Hold Their Ground', 'Fighting spreads along the coast', 'http://localhost:18080/images/icon_1.png', 'articleFormatter', '|News|World|', 101, 12),
  (102, 'article', 'article102', 'O''Neil Named to Lead Budget Talks', 'A veteran negotiator takes the chair', 'http://localhost:18080/images/icon_2.png', 'articleFormatter', '|News|Politics|', 102, 12),
  (103, 'article', 'article103', 'Gas Prices Climb Again', 'Drivers feel the pinch at the pump', NULL, 'articleFormatter', '|Business|Energy|', 103, 12),
  (104, 'article', 'article104', 'The Statehouse Standoff Enters Its Third Week', 'Neither side is ready to blink', 'http://localhost:18080/images/icon_3.png', 'articleFormatter', '|News|Politics|', 104, 12);

-- editorsChoice: featured (1), then plain (2).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (111, 'article', 'article111', 'The Best Columns of the Week', 'What the pundits argued about', 'http://localhost:18080/images/icon_4.png', 'articleFormatter', '|Opinion|Politics|', 111, 13),
  (112, 'article', 'article112', 'Q*Bert and the Arcade Revival', 'Old cabinets find new players', 'http://localhost:18080/images/icon_5.png', 'articleFormatter', '|Arts|Q*Bert|', 112, 14),
  (113, 'article', 'article113', 'Why Spring Training Matters', 'Hope springs eternal in Florida', NULL, 'articleFormatter', '|Sports|', 113, 14);

-- news: featured (2), then plain (5).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (121, 'article', 'article121', 'Congress Averts a Shutdown, for Now', 'A two-week deal buys time', 'http://localhost:18080/images/icon_6.png', 'articleFormatter', '|News|Politics|', 121, 15),
  (122, 'article', 'article122', 'Unrest Spreads Across the Region', 'Protests reach three more capitals', 'http://localhost:18080/images/icon_7.png', 'articleFormatter', '|News|World|', 122, 15),
  (123, 'article', 'article123', 'The Senate''s Budget Showdown', 'Both parties dig in', 'http://localhost:18080/images/icon_8.png', 'articleFormatter', '|News|Politics|', 123, 16),
  (124, 'article', 'article124', 'Unions Rally in the Capital', 'Thousands march on a cold Saturday', NULL, 'articleFormatter', '|News|Politics|', 124, 16),
  (125, 'article', 'article125', 'A New Plan for the Nation''s Schools', 'Tests, teachers and money', 'http://localhost:18080/images/icon_9.png', 'articleFormatter', '|News|Education|', 125, 16),
  (126, 'article', 'article126', 'Storm Season Arrives Early', 'Forecasters warn of a wet spring', 'http://localhost:18080/images/icon_10.png', 'articleFormatter', '|News|Weather|', 126, 16),
  (127, 'article', 'article127', 'The Census Counts a Changing Country', 'The suburbs grow, the cities shift', NULL, 'articleFormatter', '|News|Demographics|', 127, 16);

-- business: plain list only (3).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (131, 'article', 'article131', 'Oil Tops $100 a Barrel', 'Markets shrug, for now', 'http://localhost:18080/images/icon_11.png', 'articleFormatter', '|Business|Energy|', 131, 17),
  (132, 'article', 'article132', 'Tech Stocks Rally', 'Investors bet on the next big thing', 'http://localhost:18080/images/icon_12.png', 'articleFormatter', '|Business|Technology|', 132, 17),
  (133, 'article', 'article133', 'The Housing Market''s Long Winter', 'Prices slip for a sixth month', NULL, 'articleFormatter', '|Business|Housing|', 133, 17);

-- arts: featured (1), then plain (3).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (141, 'article', 'article141', 'Oscar Night in Review', 'The winners, the losers, the gowns', 'http://localhost:18080/images/icon_13.png', 'articleFormatter', '|Arts|Film|', 141, 18),
  (142, 'article', 'article142', 'A Season of Revivals on Broadway', 'Old favourites return to the stage', 'http://localhost:18080/images/icon_14.png', 'articleFormatter', '|Arts|Theater|', 142, 19),
  (143, 'article', 'article143', 'The Art of the Comeback', 'A forgotten painter is rediscovered', 'http://localhost:18080/images/icon_15.png', 'articleFormatter', '|Art|Painting|', 143, 19),
  (144, 'article', 'article144', 'Best Books of the Month', 'Five new novels worth your time', NULL, 'articleFormatter', '|Arts|Books|', 144, 19);

-- cartoons: plain list only (3).
INSERT INTO content_items (id, component_type, app_unique_key, title, subtitle, icon_url, formatter_name_fk, tags, detail_fk, parent_fk) VALUES
  (151, 'cartoon', 'cartoon151', 'Budget Cuts', 'By Jo Marsh', 'http://localhost:18080/images/cartoon_1_icon.png', NULL, '|Cartoons|Politics|', 151, 20),
  (152, 'cartoon', 'cartoon152', 'Fat Cats', 'By Sam Kettle', 'http://localhost:18080/images/cartoon_2_icon.png', NULL, '|Cartoons|Animals|', 152, 20),
  (153, 'cartoon', 'cartoon153', 'Spring Showers', 'By Lou Brandt', 'http://localhost:18080/images/cartoon_3_icon.png', NULL, '|Cartoons|Weather|', 153, 20);

-- Details of the articles and cartoons.
INSERT INTO content_item_details (id, time, excerpt, jump_url, html_fragment, source, source_url, image_url, image_caption) VALUES
  (101, 1299250800, 'Rebel forces held two coastal towns after a day of shelling.', NULL,
   '<p>Rebel forces held two coastal towns after a day of shelling, witnesses said.</p><p>Government troops pulled back at nightfall.</p>',
   'The Week', 'http://www.example.com/news/rebels-hold-their-ground', NULL, NULL),
  (102, 1299247200, 'A veteran negotiator will chair the budget talks.', NULL,
   '<p>Senator O''Neil, a veteran of three budget fights, will chair the talks.</p><p>Both parties welcomed the choice.</p>',
   'The Week', 'http://www.example.com/news/oneil-budget-talks', NULL, NULL),
  (103, 1299243600, 'Gas prices rose for the tenth day in a row.', NULL,
   '<p>Gas prices rose for the tenth day in a row.</p><p>Analysts expect more of the same through April.</p>',
   'The Week', 'http://www.example.com/business/gas-prices', NULL, NULL),
  (104, 1299240000, 'Neither side is ready to blink in the statehouse standoff.', 'http://www.example.com/news/statehouse-standoff',
   NULL, 'The Week', 'http://www.example.com/news/statehouse-standoff', NULL, NULL),
  (111, 1299164700, 'The columns that set the week''s agenda.', NULL,
   '<p>The columns that set the week''s agenda, from left and right.</p><p>Our editors pick five.</p>',
   'The Week', 'http://www.example.com/opinion/best-columns', NULL, NULL),
  (112, 1299161100, 'Old arcade cabinets are finding new players.', NULL,
   '<p>Old arcade cabinets, from Pac-Man to Q*Bert, are finding new players.</p><p>Collectors say prices have doubled.</p>',
   'The Week', 'http://www.example.com/arts/arcade-revival', NULL, NULL),
  (113, 1299157500, 'Spring training is about hope more than baseball.', NULL,
   '<p>Spring training is about hope more than baseball.</p><p>Every team is still unbeaten.</p>',
   'The Week', 'http://www.example.com/sports/spring-training', NULL, NULL),
  (121, 1299251100, 'A two-week deal keeps the government open.', NULL,
   '<p>Congress passed a two-week spending bill on Wednesday, keeping the government open.</p><p>The harder fight is still ahead.</p>',
   'The Week', 'http://www.example.com/news/shutdown-averted', NULL, NULL),
  (122, 1299249000, 'Protests have reached three more capitals.', NULL,
   '<p>Protests have reached three more capitals this week.</p><p>Governments answered with promises and police.</p>',
   'The Week', 'http://www.example.com/news/unrest-spreads', NULL, NULL),
  (123, 1299245400, 'Both parties dig in over the budget.', NULL,
   '<p>Both parties dug in over the budget on Thursday.</p><p>Senate leaders traded offers that neither side could accept.</p>',
   'The Week', 'http://www.example.com/news/senate-budget', NULL, NULL),
  (124, 1299241800, 'Thousands marched on the capital.', NULL,
   '<p>Thousands of union members marched on the capital on a cold Saturday.</p><p>Organisers promised to return.</p>',
   'The Week', 'http://www.example.com/news/unions-rally', NULL, NULL),
  (125, 1299238200, 'A new plan for schools ties money to results.', NULL,
   '<p>A new plan for the nation''s schools ties money to results.</p><p>Teachers'' groups are wary.</p>',
   'The Week', 'http://www.example.com/news/schools-plan', NULL, NULL),
  (126, 1299234600, 'Forecasters warn of a wet spring.', NULL,
   '<p>Forecasters warn of a wet spring across the Midwest.</p><p>Rivers are already high.</p>',
   'The Week', 'http://www.example.com/news/storm-season', NULL, NULL),
  (127, 1299231000, 'The census shows the suburbs growing.', NULL,
   '<p>The latest census figures show the suburbs growing faster than the cities.</p><p>The South gains the most seats.</p>',
   'The Week', 'http://www.example.com/news/census', NULL, NULL),
  (131, 1299252000, 'Oil passed $100 a barrel for the first time in two years.', NULL,
   '<p>Oil passed $100 a barrel for the first time in two years.</p><p>Stock markets shrugged it off.</p>',
   'The Week', 'http://www.example.com/business/oil-100', NULL, NULL),
  (132, 1299248400, 'Tech stocks rallied on strong earnings.', NULL,
   '<p>Tech stocks rallied on strong earnings.</p><p>The Nasdaq rose two percent.</p>',
   'The Week', 'http://www.example.com/business/tech-rally', NULL, NULL),
  (133, 1299244800, 'Home prices slipped for a sixth month.', NULL,
   '<p>Home prices slipped for a sixth month in a row.</p><p>Sales were flat.</p>',
   'The Week', 'http://www.example.com/business/housing', NULL, NULL),
  (141, 1299078300, 'The winners, the losers and the gowns of Oscar night.', NULL,
   '<p>The winners, the losers and the gowns of Oscar night.</p><p>There were few surprises.</p>',
   'The Week', 'http://www.example.com/arts/oscars', NULL, NULL),
  (142, 1299074700, 'Old favourites return to Broadway.', NULL,
   '<p>Old favourites return to Broadway this spring.</p><p>Three revivals open in March.</p>',
   'The Week', 'http://www.example.com/arts/broadway', NULL, NULL),
  (143, 1299071100, 'A forgotten painter is rediscovered.', NULL,
   '<p>A forgotten painter is rediscovered in a new show.</p><p>Critics call it the surprise of the season.</p>',
   'The Week', 'http://www.example.com/arts/comeback', NULL, NULL),
  (144, 1299067500, 'Five new novels worth your time.', NULL,
   '<p>Five new novels worth your time this month.</p><p>Two are debuts.</p>',
   'The Week', 'http://www.example.com/arts/books', NULL, NULL),
  (151, 1299250500, NULL, NULL, NULL,
   'Jo Marsh', 'http://www.example.com/cartoons/budget-cuts',
   'http://localhost:18080/images/cartoon_1.png', 'The budget axe falls.'),
  (152, 1299164100, NULL, NULL, NULL,
   'Sam Kettle', 'http://www.example.com/cartoons/fat-cats',
   'http://localhost:18080/images/cartoon_2.png', 'The fat cats get fatter.'),
  (153, 1299077700, NULL, NULL, NULL,
   'Lou Brandt', 'http://www.example.com/cartoons/spring-showers',
   'http://localhost:18080/images/cartoon_3.png', 'April comes early.');

-- Formatters: data is a JSON object whose HTMLPreamble and HTMLPostscript wrap the html_fragment.
-- The app replaces @date@ and @font_size@; the zzext links are commands the detail screen handles.
INSERT INTO format_descriptors (id, name, formatter_type, data) VALUES
  (1, 'articleFormatter', 'TheWeekArticleFormatter',
   '{"HTMLPreamble": "<html><head><meta name=\"viewport\" content=\"width=device-width\"/><style>body{font-family:Georgia,serif;font-size:@font_size@px;margin:8px;color:#222;} .date{color:#a00;font-size:small;text-transform:uppercase;} .fontbar{text-align:right;} .fontbar a,.actions a{color:#a00;text-decoration:none;margin-left:12px;} .actions{border-top:1px solid #ccc;margin-top:16px;padding-top:8px;}</style><script type=\"text/javascript\">var fontSize = parseInt(\"@font_size@\", 10); if (isNaN(fontSize)) { fontSize = 16; } function changeFontSize(step) { fontSize = Math.max(10, Math.min(32, fontSize + step)); document.body.style.fontSize = fontSize + \"px\"; } function lastFontSize() { return fontSize; }</script></head><body><div class=\"date\">@date@</div><div class=\"fontbar\"><a href=\"http://localhost/?zzext=decrease_font\" onclick=\"changeFontSize(-2)\">A-</a><a href=\"http://localhost/?zzext=increase_font\" onclick=\"changeFontSize(2)\">A+</a></div><div class=\"content\">", "HTMLPostscript": "</div><div class=\"actions\"><a href=\"http://localhost/?zzext=save\">Save this article</a><a href=\"http://localhost/?zzext=next_article\">Next article</a></div></body></html>"}'),
  (2, 'aboutFormatter', 'BasicArticleFormatter',
   '{"HTMLPreamble": "<html><head><style>body{font-family:Georgia,serif;margin:8px;color:#222;}</style></head><body>", "HTMLPostscript": "</body></html>"}');
