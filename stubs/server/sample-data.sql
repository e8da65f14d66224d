-- Stand-in for the company server's data (H2): a small sample set for company 1, loaded for the start.
INSERT INTO divisions VALUES (1, 'Dhaka'), (2, 'Chattogram');
INSERT INTO districts VALUES (11, 'Dhaka', 1), (12, 'Gazipur', 1), (21, 'Chattogram', 2), (22, 'Cox''s Bazar', 2);
INSERT INTO thanas VALUES (111, 'Mirpur', 11), (112, 'Dhanmondi', 11), (121, 'Tongi', 12), (211, 'Kotwali', 21), (221, 'Ramu', 22);

-- Employees: user 7 (with a 16x16 PNG picture) uses the activated device; user 8 has no picture.
INSERT INTO users(user_id, company_id, user_type, sub_category_id, proprietor_name, mobile_number1, ref_erp, division_id, district_id, thana_id,
  user_image_thumbnail, user_image) VALUES
 (7, 1, 'E', 301, 'Rahim Uddin', '+8801711000007', 'EMP-0007', 1, 11, 111, 'images/user7.png',
  X'89504E470D0A1A0A0000000D494844520000001000000010080200000090916836000000354944415478DA63784D2260A082068DBC1370444003B2525CDA1808AA46D343AE06FCAA91F50C5E0DB40F2572228E9CA44193D40A00A3D725CFDEF74FB10000000049454E44AE426082'),
 (8, 1, 'E', 302, 'Selina Akter', '+8801711000008', 'EMP-0008', 2, 21, 211, NULL, NULL);

-- Parties. Hierarchy: 10 (R) -> 3 (S) -> 1 (W); 11, 13, 14 (R) -> 2 (D) -> 1 (W). Own parties of user 7: 3, 10, 11; of user 8: 14;
-- common parties of company 1: 1, 2, 12, 13. Areas: Mirpur (111) and Kotwali (211).
INSERT INTO users(user_id, company_id, user_type, sub_category_id, customer_name, proprietor_name, mobile_number1, address, country,
  division_id, district_id, thana_id, lat_data, lng_data, parent_id, owner_id, created_by) VALUES
 (1, 1, 'W', 282, 'Karim Wholesale', 'Abdul Karim', '+8801811000001', 'Section 10, Mirpur', 'BANGLADESH', 1, 11, 111, 23.8069, 90.3687, NULL, NULL, NULL),
 (2, 1, 'D', 8, 'Padma Distributors', 'Jamal Hossain', '+8801811000002', 'Station Road', 'BANGLADESH', 2, 21, 211, 22.3350, 91.8325, 1, NULL, NULL),
 (3, 1, 'S', 9, 'Star Mart', 'Farhana Islam', '+8801811000003', 'Section 2, Mirpur', 'BANGLADESH', 1, 11, 111, 23.8041, 90.3636, 1, 7, NULL),
 (10, 1, 'R', 10, 'Nabil Store', 'Nabil Ahmed', '+8801911000010', 'Section 6, Mirpur', 'BANGLADESH', 1, 11, 111, 23.8103, 90.3654, 3, 7, 7),
 (11, 1, 'R', 10, 'Rupa General Store', 'Rupa Das', '+8801911000011', 'Anderkilla', 'BANGLADESH', 2, 21, 211, 22.3400, 91.8360, 2, 7, NULL),
 (12, 1, 'M', 94, 'Kotwali Market Survey', 'Monir Khan', '+8801911000012', 'Kotwali Bazar', 'BANGLADESH', 2, 21, 211, 22.3385, 91.8310, NULL, NULL, NULL),
 (13, 1, 'R', 10, 'Hossain Pharmacy', 'Delwar Hossain', '+8801911000013', 'Section 1, Mirpur', 'BANGLADESH', 1, 11, 111, 23.7980, 90.3530, 2, NULL, NULL),
 (14, 1, 'R', 10, 'Chawk Bazar Store', 'Liton Barua', '+8801911000014', 'Chawk Bazar', 'BANGLADESH', 2, 21, 211, 22.3450, 91.8380, 2, 8, NULL),
 (20, 2, 'R', 10, 'Other Company Shop', 'Kamal Mia', '+8801911000020', 'Tongi', 'BANGLADESH', 1, 12, 121, 23.8920, 90.4050, NULL, NULL, NULL);

INSERT INTO devices(device_id, status, client_id) VALUES ('sample-device-0001', 'A', 7), ('sample-device-0002', 'N', NULL);

INSERT INTO products VALUES
 (1, 1, 'Fresh Milk', 'Dairy', 85.00, '1 L'),
 (2, 1, 'Miniket Rice', 'Grocery', 420.00, '5 KG'),
 (3, 1, 'Soybean Oil', 'Grocery', 360.00, '2 L'),
 (4, 1, 'Black Tea', 'Beverage', 210.00, '400 G'),
 (5, 2, 'Bath Soap', 'Toiletries', 45.00, '100 G');

INSERT INTO tasks(task_management_id, company_id, user_id, task_name, task_description, task_status, task_assign_date, task_deadline) VALUES
 (1, 1, 7, 'Visit Star Mart', 'Check shelf stock and take the weekly order.', 0, DATE '2025-03-01', DATE '2025-03-05'),
 (2, 1, 7, 'Collect payment', 'Collect the due payment from Rupa General Store.', 0, DATE '2025-03-02', DATE '2025-03-08'),
 (3, 1, 7, 'Market survey', 'Survey three new shops in Mirpur.', 1, DATE '2025-02-20', DATE '2025-02-28'),
 (4, 1, 7, 'Old promotion', 'Set up the winter promotion display.', 2, DATE '2025-01-05', DATE '2025-01-15'),
 (5, 1, 8, 'Visit Chawk Bazar Store', 'Introduce the new tea pack.', 0, DATE '2025-03-01', DATE '2025-03-10');

INSERT INTO orders(order_id, company_id, party_id, order_type, order_date, user_id, lat_data, lng_data) VALUES
 (1, 1, 10, 'O', DATE '2025-02-25', 7, 23.8103, 90.3654);
INSERT INTO order_products(order_id, product_id, quantity, product_wght) VALUES (1, 2, 4, '5 KG'), (1, 4, 10, '400 G');
INSERT INTO stock_entries(party_id, sub_category_id, order_id, product_id, product_wght, qty_in, qty_out) VALUES
 (10, 10, 1, 2, '5 KG', 4, 0), (3, 9, 1, 2, '5 KG', 0, 4), (10, 10, 1, 4, '400 G', 10, 0), (3, 9, 1, 4, '400 G', 0, 10);
