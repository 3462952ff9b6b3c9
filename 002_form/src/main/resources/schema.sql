CREATE TABLE IF NOT EXISTS fm_type (id BIGINT PRIMARY KEY, name VARCHAR(100));
MERGE INTO fm_type KEY (id) VALUES (1, '通用表单'), (2, '业务表单');
CREATE TABLE IF NOT EXISTS field_type (id BIGINT PRIMARY KEY, name VARCHAR(100));
MERGE INTO field_type KEY (id) VALUES (1, '文本'), (2, '数字'), (3, '日期'), (4, '字典');
CREATE TABLE IF NOT EXISTS fm_base (id BIGINT AUTO_INCREMENT PRIMARY KEY, type_id BIGINT, name VARCHAR(200), tag VARCHAR(200),
    table_name VARCHAR(100), version INT, content CLOB);
CREATE TABLE IF NOT EXISTS fm_base_his (form_define_id BIGINT, type_id BIGINT, name VARCHAR(200), tag VARCHAR(200),
    table_name VARCHAR(100), version INT, content CLOB);
CREATE TABLE IF NOT EXISTS fm_data (id BIGINT AUTO_INCREMENT PRIMARY KEY, form_id BIGINT, data CLOB);
CREATE TABLE IF NOT EXISTS fm_dictionary (id BIGINT AUTO_INCREMENT PRIMARY KEY, parent_id BIGINT DEFAULT 0 NOT NULL, code VARCHAR(100),
    name VARCHAR(200));
