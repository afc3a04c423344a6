-- GRTXLXXB for the README run of CreateAllTableStructure
drop table if exists grtxlxxb;
create table grtxlxxb (xh varchar2(20) not null primary key, xm varchar2(50), dh varchar2(20) default '0', bz clob);
comment on table grtxlxxb is '个人通讯录信息表';
comment on column grtxlxxb.xh is '学号';
comment on column grtxlxxb.xm is '姓名';
