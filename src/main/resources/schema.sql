-- belsario-base: the tables the library's own DAOs read and write (Oracle DDL)

create table czrzb (
	rzxh varchar2(32) primary key,
	yhm varchar2(50),
	czmk varchar2(200),
	jtca varchar2(2000),
	ip varchar2(50),
	mac varchar2(50),
	czsj varchar2(20)
);
comment on table czrzb is '操作日志表';

create table gnmkdmb (
	gnmkdm varchar2(20) primary key,
	gnmkmc varchar2(100),
	dyym varchar2(200),
	fjd varchar2(20),
	dtblj varchar2(200),
	xtblj varchar2(200),
	xssx varchar2(10)
);
comment on table gnmkdmb is '功能模块代码表';

create table yhqxb (
	yhm varchar2(50),
	gnmkdm varchar2(20),
	primary key (yhm, gnmkdm)
);
comment on table yhqxb is '用户权限表';

create table xt_fjxxb (
	id varchar2(32) primary key,
	zid varchar2(32),
	ssmk varchar2(100),
	wjm varchar2(200),
	wjlx varchar2(50),
	wjdx number,
	cjsj varchar2(20),
	cjr varchar2(50),
	fjmr blob,
	wjllx varchar2(100),
	wlrj varchar2(500)
);
comment on table xt_fjxxb is '附件信息表';

create table xt_ycxxb (
	id varchar2(32) primary key,
	tjsj varchar2(20),
	ycl varchar2(200),
	ycxx varchar2(4000),
	yclx varchar2(200),
	ycgs varchar2(200),
	ycdm varchar2(50),
	cljg varchar2(200)
);
comment on table xt_ycxxb is '异常信息表';

create table zyjb (
	pk_zyjb_id varchar2(100) primary key,
	yjbsid varchar2(500),
	yxfl varchar2(10),
	syyxid varchar2(50),
	sfxyj varchar2(1),
	fsrq varchar2(20),
	sfhf varchar2(1),
	sfyhj varchar2(1),
	bt varchar2(500),
	lz varchar2(500)
);
comment on table zyjb is '邮件表';

create table wordbook (
	id varchar2(32) primary key,
	type varchar2(1),
	tsql varchar2(2000),
	tsqlrow varchar2(200)
);
comment on table wordbook is '字典表';

create table wordoption (
	bookid varchar2(32),
	name varchar2(200),
	value varchar2(200)
);
comment on table wordoption is '字典选项表';

create table t_zdybdxxb (
	bdid varchar2(32) primary key,
	bdyzjb clob,
	bdbj clob
);
comment on table t_zdybdxxb is '自定义表单信息表';

create table t_zdybdzdxxb (
	zdid varchar2(32) primary key,
	zdhtml clob
);
comment on table t_zdybdzdxxb is '自定义表单字段信息表';

create table optionflow (
	o_id varchar2(32) primary key,
	o_value clob
);
comment on table optionflow is '意见流转表';

create table document (
	recordid varchar2(32) primary key,
	filebody blob,
	filesize number
);
comment on table document is '文档表';
