/*
 * Holds shared values in a package-private class with public fields. sysDate, sysTime and
 * sys_date_year_ahead start null, both int codes start at -1, and the strings start empty.
 */
package belnedex;

class CommonVars {
      public String sysDate, sysTime, sys_date_year_ahead;
      public int req_type = -1;
      public int vertype = -1;
      public String tlvStr = "";
      public String userid = "";
      public String status = "";
      public String role = "";
      public String username = "";
       public boolean app_free = false;

}
