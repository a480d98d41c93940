-- Stands in for the school server's database: schema trueguide on PostgreSQL, holding every table and column that
-- the app's structured requests and raw SQL use (plus tsmsoutbox, where the stand-in records the SMS it would send).
-- Loading it drops and recreates the schema, so it can be run again at any time (then load seed.sql).
-- Status-like columns are numeric (the app's SQL compares tbatchtbl.status=2, tstudenttbl.status=1); dates and
-- times are text (the app stores both yyyy-MM-dd and epoch ms in them).

set client_min_messages = warning;
drop schema if exists trueguide cascade;
create schema trueguide;
set search_path = trueguide;

create table pcountrytbl (countryid serial primary key, countryname text);
create table pstatetbl (stateid serial primary key, statename text, countryid integer);
create table pdisttbl (distid serial primary key, distname text, stateid integer);
create table ptaluktbl (talukid serial primary key, talukname text, distid integer);
create table pcitytbl (cityid serial primary key, cityname text, talukid integer);
create table pinsttypetbl (typeid serial primary key, type text, description text);

create table pinsttbl (
  instid serial primary key, instname text, type text, status smallint, cityid integer, expiry text, adv text,
  smsquota integer, remsms integer, mainbranch text, assesstype text, allclasses text, ip1 text);

create table tusertbl (
  usrid serial primary key, usrname text, mobno text unique, password text, phint text, status smallint default 0,
  contactno text, fathername text, fcontact text, dob text, street text, level text, advid text, adhar text, pan text,
  dl text, stsno text, usnno text, areaid integer, loginepoch bigint, isloged smallint, address text, spousename text,
  joiningdate1 text, qualification1 text, netexam1 text, fdp1 text, postname1 text, stafftype1 text,
  stafftype text generated always as (stafftype1) stored); -- Create_Teacher writes stafftype1, Load_Teachers reads stafftype

create table otptabel (otpid serial primary key, usrid integer, mobno text, otp text, otpdatetime text);

create table tclerktbl (clerkrid serial primary key, usrid integer, instid integer, status smallint default 0);
create table tprincipaltbl (pplid serial primary key, usrid integer, instid integer);
create table tteachertbl (
  teacherid serial primary key, usrid integer, instid integer, status smallint default 1, classteacher text);
create table tstudenttbl (
  studid serial primary key, usrid integer default -1, instid integer, classid integer, secdesc text, rollno text,
  status smallint, level text, advid text, batchid integer, batch text, ctype smallint default 0, couid integer);
create table tparenttbl (parentid serial primary key, usrid integer, status smallint, level text, advid text);
create table tparentstudtbl (psid serial primary key, parentid integer, usrid integer, mobno text, status smallint);

create table tbatchtbl (
  batchid serial primary key, instid integer, status smallint, year text, prevbatch integer, prev integer,
  next integer);
create table pclasstbl (classid serial primary key, classname text, type text, next integer);
create table tinstclasstbl (
  instclassid serial primary key, instid integer, classid integer, atttype smallint, batchid integer, batch text,
  visible smallint, op text, pfromclassid integer, pfromclass text, next integer, fromclassnext integer,
  ctype smallint, prevbatch integer);
create table tclasectbl (
  clasecid serial primary key, instid integer, classid integer, secdesc text, roomno text, batchid integer,
  visible smallint, batch text, ctype smallint);
create table psubtbl (subid serial primary key, subname text, type text, classid integer, deptid integer);
create table tinstdcstbl (
  instdcsid serial primary key, instid integer, classid integer, subid integer, subtype smallint);
create table tsecdivisiontbl (
  secdivid serial primary key, subid integer, division text, classid integer, batchid integer, instid integer,
  ctype smallint);
create table tteacherdcsstbl (
  teacherdcssid serial primary key, teacherid integer, instid integer, classid integer, secdesc text,
  subid integer, division text, batch text, ctype smallint, visible smallint, batchid integer, subtype smallint,
  atttype smallint);

create table pexamtbl (
  examid serial primary key, examname text, instid integer, batchid integer, classid integer, status smallint,
  online smallint default -1);
create table texamtbl (
  examid serial primary key, examname text, instid integer, classid integer, subid integer, secdesc text,
  status smallint, teacherid integer, exdate text, stime text, etime text, roomno text, totmarks text,
  passingmarks text, adminid integer, examtype smallint, batchid integer, subtype smallint, ctype smallint,
  subdiv text, online smallint default -1, onlexdate text, onlstime text, onletime text);

create table ttimetbl (
  timetblid serial primary key, teacherid integer, subid integer, stime text, etime text, secdesc text,
  classid integer, instid integer, day text, roomno text, minutes integer, batchid integer);
create table tattendstat (
  attendstatid serial primary key, timetblid integer, instid integer, attdate text, batchid integer);
create table tconsoleattendstattbl (
  consattendstatid serial primary key, attdate text, instid integer, secdesc text, batchid integer);
create table tsyllabusbindingtable (sbid serial primary key, timetblid integer, sbdate text, secdesc text);
create table tteacherleaveapptbl (
  leaveid serial primary key, teacherid integer, status smallint, leavefrom text, leavetill text, nodays integer,
  usrid integer, leavetype text, instid integer, applieddate text);

create table tacademicnotificationtbl (
  nid serial primary key, ntype text, nfromuid text, nfrom text, info text, ndate text, instid integer,
  classid text, secdesc text, epoch bigint, ntorole text, ntouid text, batchid text, ctype text, status text);

create table thelptbl (helpid serial primary key, topic text, link text, role text);

create table tsmsoutbox (smsid serial primary key, mobno text, message text, senttime timestamp default now());
