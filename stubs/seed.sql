-- Stands in for the school server's reference data: what the app needs and cannot create itself. Load after
-- schema.sql. One location chain, institution types, one active institute (no server address list, no SMS quota:
-- that is a purchase), its two batches, classes, sections, subjects and their links, and one help topic.
-- No users: they come through the app's sign-up and screens.
-- Batch 1 (status 2) holds the classes and sections: student creation, the fees notice rolls, the login reports and the student search
-- read the status-2 batch. Batch 2 (status 1) is the one the active-batch requests (61/62) return.
set search_path = trueguide;

insert into pcountrytbl (countryid, countryname) values (1, 'India');
insert into pstatetbl (stateid, statename, countryid) values (1, 'Karnataka', 1);
insert into pdisttbl (distid, distname, stateid) values (1, 'Dharwad', 1);
insert into ptaluktbl (talukid, talukname, distid) values (1, 'Hubballi', 1);
insert into pcitytbl (cityid, cityname, talukid) values (1, 'Hubballi', 1);

insert into pinsttypetbl (typeid, type, description) values (1, '1', 'School'), (2, '2', 'PU College');

insert into pinsttbl (instid, instname, type, status, cityid, expiry, adv, smsquota, remsms, mainbranch, assesstype,
                      allclasses, ip1)
values (1, 'Demo School', '1', 1, 1, to_char(current_date + 365, 'YYYY-MM-DD'), '0', 0, 0, '1', '0', '1', null);

insert into tbatchtbl (batchid, instid, status, year, prevbatch, prev, next) values
  (1, 1, 2, '2025-2026', -1, -1, 2),
  (2, 1, 1, '2026-2027', 1, 1, -1);

insert into pclasstbl (classid, classname, type, next) values
  (1, 'Class 1', '1', 2),
  (2, 'Class 2', '1', -1);

insert into tinstclasstbl (instclassid, instid, classid, atttype, batchid, batch, visible, op, pfromclassid,
                           pfromclass, next, fromclassnext, ctype, prevbatch) values
  (1, 1, 1, 0, 1, '2025-2026', 1, '0', -1, 'NA', 2, -1, 0, -1),
  (2, 1, 2, 0, 1, '2025-2026', 1, '0', -1, 'NA', -1, -1, 0, -1);

insert into tclasectbl (clasecid, instid, classid, secdesc, roomno, batchid, visible, batch, ctype) values
  (1, 1, 1, 'A', '101', 1, 1, '2025-2026', 0),
  (2, 1, 1, 'B', '102', 1, 1, '2025-2026', 0),
  (3, 1, 2, 'A', '201', 1, 1, '2025-2026', 0);

insert into psubtbl (subid, subname, type, classid, deptid) values
  (1, 'English', '1', 1, 1),
  (2, 'Mathematics', '1', 1, 1),
  (3, 'English', '1', 2, 1),
  (4, 'Science', '1', 2, 1),
  (5, 'Science Practical', '1', 2, 1);

insert into tinstdcstbl (instdcsid, instid, classid, subid, subtype) values
  (1, 1, 1, 1, 0),
  (2, 1, 1, 2, 0),
  (3, 1, 2, 3, 0),
  (4, 1, 2, 4, 0),
  (5, 1, 2, 5, 1);

insert into tsecdivisiontbl (secdivid, subid, division, classid, batchid, instid, ctype) values
  (1, 5, 'Lab 1', 2, 1, 1, 0);

insert into thelptbl (helpid, topic, link, role) values
  (1, 'Using the clerk app', 'TrueGuide_Clerk_Help.html', 'AdminApp');

-- the ids above were given explicitly; new rows continue after them
select setval(pg_get_serial_sequence('trueguide.pcountrytbl', 'countryid'), (select max(countryid) from pcountrytbl));
select setval(pg_get_serial_sequence('trueguide.pstatetbl', 'stateid'), (select max(stateid) from pstatetbl));
select setval(pg_get_serial_sequence('trueguide.pdisttbl', 'distid'), (select max(distid) from pdisttbl));
select setval(pg_get_serial_sequence('trueguide.ptaluktbl', 'talukid'), (select max(talukid) from ptaluktbl));
select setval(pg_get_serial_sequence('trueguide.pcitytbl', 'cityid'), (select max(cityid) from pcitytbl));
select setval(pg_get_serial_sequence('trueguide.pinsttypetbl', 'typeid'), (select max(typeid) from pinsttypetbl));
select setval(pg_get_serial_sequence('trueguide.pinsttbl', 'instid'), (select max(instid) from pinsttbl));
select setval(pg_get_serial_sequence('trueguide.tbatchtbl', 'batchid'), (select max(batchid) from tbatchtbl));
select setval(pg_get_serial_sequence('trueguide.pclasstbl', 'classid'), (select max(classid) from pclasstbl));
select setval(pg_get_serial_sequence('trueguide.tinstclasstbl', 'instclassid'), (select max(instclassid) from tinstclasstbl));
select setval(pg_get_serial_sequence('trueguide.tclasectbl', 'clasecid'), (select max(clasecid) from tclasectbl));
select setval(pg_get_serial_sequence('trueguide.psubtbl', 'subid'), (select max(subid) from psubtbl));
select setval(pg_get_serial_sequence('trueguide.tinstdcstbl', 'instdcsid'), (select max(instdcsid) from tinstdcstbl));
select setval(pg_get_serial_sequence('trueguide.tsecdivisiontbl', 'secdivid'), (select max(secdivid) from tsecdivisiontbl));
select setval(pg_get_serial_sequence('trueguide.thelptbl', 'helpid'), (select max(helpid) from thelptbl));
