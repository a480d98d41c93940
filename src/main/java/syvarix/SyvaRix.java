/*
 * Sets up the local SQLite database for the academic library and routes query strings between it
 * and a network-backed TrueGuideLibrary. The constructor picks the database file name, creates the
 * sqliteDB_2 handler and publishes it through the static sqliteDB_2.dbhand, which the other
 * methods reach instead of an instance field. initParser must run before get_from_db, because the
 * reply buffer is read from pme. get_from_db runs a query on the local handler and hands its reply
 * to the library's parser, while PostDBExec, after a network fetch, replays the query segments
 * that were sent against the local handler. State passes between calls through static flags such
 * as skip_db_exec and count_query, which are set, used and reset around each call.
 */
package syvarix;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import sqliteDB.parseMakeExecute;
import sqliteDB.sqliteDB_2;

import trueguidelibrary.TrueGuideLibrary;

public class SyvaRix {
    
  /**
   * Library name and version id, both passed to addVersionInfo when a library object is supplied.
   */
  public static  String libname="syvaRix";
     public static String version_id="TGA-W-20thApril19";
   /**
    * Static, so each new instance replaces the library object seen by all instances; get_from_db
    * and PostDBExec both read and write its fields.
    */
   static TrueGuideLibrary log;
  /**
   * Full path of the database file on external storage. It is set only in the constructor's
   * Android branch, so resync_db depends on that branch having run; otherwise it stays null and
   * new File(null) throws NullPointerException.
   */
  String DB_NAME_PATH;
  public sqliteDB_2 dbhand;
  String DBfile;
  /**
   * One-shot flag: get_from_db copies it to the handler for a single call, clears it afterwards,
   * and a set flag makes that call return false.
   */
  public boolean  skip_db_exec=false;
  public parseMakeExecute pme=null;
  /**
   * Key value taken from the first value of the network reply in PostDBExec and spliced into the
   * follow-up statement.
   */
  public String autoIncr=null;
  /**
   * Part of the database file name, as in academic1_58.db, so a different value selects a
   * different file.
   */
  public  String dbVersion="1_58";
  public String insttype_cur;
  
       /**
        * The file name is built first. With an empty TrueGuideLibrary.DBfile it becomes academic +
        * dbVersion + .db, giving academic1_58.db. Otherwise dbVersion is put in front, so a DBfile
        * of school.db becomes 1_58school.db. The handler is only created on Android with a
        * non-null context, so in plain Java mode dbhand and DB_NAME_PATH stay null.
        */
       public SyvaRix(Context c,TrueGuideLibrary Lg){
            
               if(TrueGuideLibrary.isjava==false)
               {
              // Creates the Databases folder that DB_NAME_PATH below points into.
              CreateDirectory(); 
               } 
              this.log=Lg;
              if(TrueGuideLibrary.DBfile.isEmpty())
               DBfile="academic"+dbVersion+".db";
              else
               DBfile=dbVersion+TrueGuideLibrary.DBfile;
           // Both conditions must hold; with a null context no handler or path is set up.
           if ((!TrueGuideLibrary.isjava)&(c!=null)) 
           {

           this.DB_NAME_PATH=Environment.getExternalStorageDirectory()+"/TrueGuide/Databases/"+DBfile; 
           dbhand=new sqliteDB_2(c,DBfile,log);
              System.out.println("Object in academci-->"+dbhand);
           // Stored statically because the other methods here reach the handler only through
           // sqliteDB_2.dbhand.
           sqliteDB_2.dbhand=dbhand;
           }
           if(log!=null)
           {
            // Runs only when a library object was passed in. The forward table is refilled first,
            // then the library's reverse table is initialised, and then this library's name and
            // version are registered.
            initCompressionTable();
            log.initReverseCompressionTable(); 
            log.addVersionInfo(this.libname,this.version_id);
           }
       }
       
        
   
       
       /**
        * Replaces TrueGuideLibrary.symbols with a new ConcurrentHashMap that maps table and column
        * names, such as pclasstbl and classname, to short codes. A ConcurrentHashMap rejects null
        * keys and values, and a repeated key would overwrite the earlier code.
        */
       static void initCompressionTable()
        {
            TrueGuideLibrary.symbols=null;
            //initialise Compressed Strings
     TrueGuideLibrary.symbols=new ConcurrentHashMap<String,String>();
     TrueGuideLibrary.symbols.put("rating","W");
     TrueGuideLibrary.symbols.put("instdcsid","X");
     TrueGuideLibrary.symbols.put("todayfavactres","Y");
     TrueGuideLibrary.symbols.put("pincode","Z");
     TrueGuideLibrary.symbols.put("pnative","[");
     TrueGuideLibrary.symbols.put("books","1a");
     TrueGuideLibrary.symbols.put("tstudenttbl","I");
     TrueGuideLibrary.symbols.put("talukid","]");
     TrueGuideLibrary.symbols.put("usrname","^");
     TrueGuideLibrary.symbols.put("tparenttbl","K");
     TrueGuideLibrary.symbols.put("rollno","a");
     TrueGuideLibrary.symbols.put("favacter","b");
     TrueGuideLibrary.symbols.put("languages","c");
     TrueGuideLibrary.symbols.put("mail","d");
     TrueGuideLibrary.symbols.put("exdate","{");
     TrueGuideLibrary.symbols.put("pplid","e");
     TrueGuideLibrary.symbols.put("otpdatetime","g");
     TrueGuideLibrary.symbols.put("tparentstudtbl","L");
     TrueGuideLibrary.symbols.put("attserial","h");
     TrueGuideLibrary.symbols.put("instname","|");
     TrueGuideLibrary.symbols.put("password","j");
     TrueGuideLibrary.symbols.put("day","k");
     TrueGuideLibrary.symbols.put("attstat","l");
     TrueGuideLibrary.symbols.put("level","m");
     TrueGuideLibrary.symbols.put("gender","n");
     TrueGuideLibrary.symbols.put("studsubid","o");
     TrueGuideLibrary.symbols.put("tstat","p");
     TrueGuideLibrary.symbols.put("subid","q");
     TrueGuideLibrary.symbols.put("ttids","r");
     TrueGuideLibrary.symbols.put("ntouid","s");
     TrueGuideLibrary.symbols.put("pdisttbl","R");
     TrueGuideLibrary.symbols.put("nfrom","t");
     TrueGuideLibrary.symbols.put("street","u");
     TrueGuideLibrary.symbols.put("lng","v");
     TrueGuideLibrary.symbols.put("psid","w");
     TrueGuideLibrary.symbols.put("movies","1^");
     TrueGuideLibrary.symbols.put("etime","x");
     TrueGuideLibrary.symbols.put("studmarksid","y");
     TrueGuideLibrary.symbols.put("tstudsubtbl","J");
     TrueGuideLibrary.symbols.put("totmarks","1t");
     TrueGuideLibrary.symbols.put("studyingtoday","i");
     TrueGuideLibrary.symbols.put("instclassid","10");
     TrueGuideLibrary.symbols.put("pdepttbl","5");
     TrueGuideLibrary.symbols.put("usrid","11");
     TrueGuideLibrary.symbols.put("we","12");
     TrueGuideLibrary.symbols.put("pstatetbl","Q");
     TrueGuideLibrary.symbols.put("tclasectbl","8");
     TrueGuideLibrary.symbols.put("ntype","13");
     TrueGuideLibrary.symbols.put("cityname","14");
     TrueGuideLibrary.symbols.put("tacademicnotificationtbl","U");
     TrueGuideLibrary.symbols.put("stime","15");
     TrueGuideLibrary.symbols.put("parentid","16");
     TrueGuideLibrary.symbols.put("todayfavsong","17");
     TrueGuideLibrary.symbols.put("count(*)","1");
     TrueGuideLibrary.symbols.put("studid","18");
     TrueGuideLibrary.symbols.put("talukname","1c");
     TrueGuideLibrary.symbols.put("chairpersonname","19");
     TrueGuideLibrary.symbols.put("tinstclasstbl","N");
     TrueGuideLibrary.symbols.put("pcitytbl","S");
     TrueGuideLibrary.symbols.put("countryname","1A");
     TrueGuideLibrary.symbols.put("pclasstbl","6");
     TrueGuideLibrary.symbols.put("deptid","1B");
     TrueGuideLibrary.symbols.put("dreamloc","1C");
     TrueGuideLibrary.symbols.put("secdesc","1D");
     TrueGuideLibrary.symbols.put("psubtbl","7");
     TrueGuideLibrary.symbols.put("roomno","1F");
     TrueGuideLibrary.symbols.put("ttimetbl","C");
     TrueGuideLibrary.symbols.put("classname","1G");
     TrueGuideLibrary.symbols.put("distid","1H");
     TrueGuideLibrary.symbols.put("transid","1I");     
     TrueGuideLibrary.symbols.put("tusertbl","M");
     TrueGuideLibrary.symbols.put("perc","1J");
     TrueGuideLibrary.symbols.put("examname","1K");
     TrueGuideLibrary.symbols.put("favmovie","1L");
     TrueGuideLibrary.symbols.put("area","1M");
     TrueGuideLibrary.symbols.put("sports","1N");
     TrueGuideLibrary.symbols.put("ErrorCode","2");
     TrueGuideLibrary.symbols.put("music","1O");
     TrueGuideLibrary.symbols.put("ptaluktbl","T");
     TrueGuideLibrary.symbols.put("type","1P");
     TrueGuideLibrary.symbols.put("texamtbl","D");
     TrueGuideLibrary.symbols.put("pinsttypetbl","4");
     TrueGuideLibrary.symbols.put("tteacherdcsstbl","B");
     TrueGuideLibrary.symbols.put("statusquote","1z");
     TrueGuideLibrary.symbols.put("todayrolemodel","1S");
     TrueGuideLibrary.symbols.put("attdate","1T");
     TrueGuideLibrary.symbols.put("nfromuid","1U");
     TrueGuideLibrary.symbols.put("otp","1V");
     TrueGuideLibrary.symbols.put("examid","1W");
     TrueGuideLibrary.symbols.put("info","1X");
     TrueGuideLibrary.symbols.put("isapproved","1Y");
     TrueGuideLibrary.symbols.put("distname","1Z");
     TrueGuideLibrary.symbols.put("tinstdcstbl","9");
     TrueGuideLibrary.symbols.put("marksobt","1@");
     TrueGuideLibrary.symbols.put("clerkrid","1]");
     TrueGuideLibrary.symbols.put("record","0");
     TrueGuideLibrary.symbols.put("favsong","z");
     TrueGuideLibrary.symbols.put("phint","1b");
     TrueGuideLibrary.symbols.put("tstudmarkstbl","E");
     TrueGuideLibrary.symbols.put("minutes","1d");
     TrueGuideLibrary.symbols.put("address","1E");
     TrueGuideLibrary.symbols.put("ndate","1e");
     TrueGuideLibrary.symbols.put("classid","1f");
     TrueGuideLibrary.symbols.put("livesin","1{");
     TrueGuideLibrary.symbols.put("timetblid","1g");
     TrueGuideLibrary.symbols.put("favlocation","1h");
     TrueGuideLibrary.symbols.put("teacherid","1i");
     TrueGuideLibrary.symbols.put("countryid","1Q");
     TrueGuideLibrary.symbols.put("deptname","1j");
     TrueGuideLibrary.symbols.put("pinsttbl","3");
     TrueGuideLibrary.symbols.put("advid","1k");
     TrueGuideLibrary.symbols.put("todayfavacter","1l");
     TrueGuideLibrary.symbols.put("chairpersonnum","f");
     TrueGuideLibrary.symbols.put("tprincipaltbl","@");
     TrueGuideLibrary.symbols.put("cityid","1n");
     TrueGuideLibrary.symbols.put("epoch","1o");
     TrueGuideLibrary.symbols.put("teacherdcssid","1p");
     TrueGuideLibrary.symbols.put("rolemodel","1m");
     TrueGuideLibrary.symbols.put("status","1q");
     TrueGuideLibrary.symbols.put("description","1r");
     TrueGuideLibrary.symbols.put("stateid","1s");
     TrueGuideLibrary.symbols.put("tattendstat","G");
     TrueGuideLibrary.symbols.put("mobno","1u");
     TrueGuideLibrary.symbols.put("nid","1v");
     TrueGuideLibrary.symbols.put("tattendencetbl","F");
     TrueGuideLibrary.symbols.put("favactres","25");
     TrueGuideLibrary.symbols.put("otptabel","O");
     TrueGuideLibrary.symbols.put("attendid","1x");
     TrueGuideLibrary.symbols.put("lat","1y");
     TrueGuideLibrary.symbols.put("tattperctbl","H");
     TrueGuideLibrary.symbols.put("tteachertbl","A");
     TrueGuideLibrary.symbols.put("typeid","1R");
     TrueGuideLibrary.symbols.put("tclerktbl","V");
     TrueGuideLibrary.symbols.put("todayfavmovie","1[");
     TrueGuideLibrary.symbols.put("dob","1|");
     TrueGuideLibrary.symbols.put("instid","20");
     TrueGuideLibrary.symbols.put("age","21");
     TrueGuideLibrary.symbols.put("statename","22");
     TrueGuideLibrary.symbols.put("attpercid","23");
     TrueGuideLibrary.symbols.put("subname","24");
     TrueGuideLibrary.symbols.put("landmark","1w");   
     TrueGuideLibrary.symbols.put("clasecid","26");
     TrueGuideLibrary.symbols.put("ntorole","27");
     TrueGuideLibrary.symbols.put("pcountrytbl","P");
       
       TrueGuideLibrary.symbols=null;
        }
        /**
         * Deletes the database file at DB_NAME_PATH. Nothing happens if the file is missing, and
         * the result of delete is not checked.
         */
        public void resync_db()
        {
          File file=new File(DB_NAME_PATH);
          System.out.println("Deleting "+DB_NAME_PATH);
          System.out.println("exists="+file.exists());
           if (file.exists()) 
            file.delete();
        }
        
        /**
         * Creates the TrueGuide/Databases folder on external storage, including any missing
         * parents; the constructor calls it only outside plain Java mode.
         */
        public void CreateDirectory()
{
    File dir = new File(Environment.getExternalStorageDirectory()+"/TrueGuide/Databases");
    if (!dir.exists()) {
        //also creates parent directories if necessary 
        dir.mkdirs();
        System.out.println("Created Directory");
    }
    else
        System.out.println("Already Directory exits");
}
        
            
       /**
        * Needs the static handler set up by the constructor. It assigns DBTables.AcademicSchema as
        * the schema before asking the handler to create it at DB_NAME_PATH, and returns the
        * handler's result.
        */
       public boolean CreateAcademicSchema()
       {  
           sqliteDB_2.dbhand.schema = DBTables.AcademicSchema;
           boolean check=sqliteDB_2.dbhand.CreateDBAcademicSchema(DB_NAME_PATH);
           System.out.println("Create Schema Check-->"+check);
           return check;
       }

    /**
     * Creates the parser and shares it with sqliteDB_2 through its static pme. It must be called
     * before get_from_db, which reads pme.Reply_Buff.
     */
    public void initParser(TrueGuideLibrary Lg)
    {
      this.pme=new parseMakeExecute();
      sqliteDB_2.pme=pme;
    }
       

    
    /**
     * Clears the library's error code and runs tlvStr on the local handler. When that succeeds and
     * skip_db_exec is not set, it feeds the reply buffer to the library's parser. The skip flag is
     * copied to the handler for this call only and is cleared before each return.
     */
    public boolean get_from_db(String  tlvStr)
    {
       log.error_code=0;
       sqliteDB_2.dbhand.skip_db_exec=this.skip_db_exec; 
        System.out.println("get_from_db--> tlvStrv="+tlvStr+" skip_db_exec="+sqliteDB_2.dbhand.skip_db_exec);
        boolean check=sqliteDB_2.dbhand.get_from_db(tlvStr);
       System.out.println("Academic Lib recv buff-->"+pme.Reply_Buff+" boolean check-->"+check+" error code-->"+log.error_code);
   
       // A skipped call reports false whatever the handler returned.
       if(skip_db_exec)
        {
          skip_db_exec=false;
          sqliteDB_2.dbhand.skip_db_exec = skip_db_exec;
          return false;
        } 
        if(check)
        {
            // Marks the data as having come from the local database rather than the network;
            // PostDBExec branches on this flag.
            log.iSNetWorkFetch = false;
            log.rcv_buff="";
             log.rcv_buff=pme.Reply_Buff;
             try
            {
           log.parseRcvBuff();
            }
            catch(UnsupportedEncodingException ex)
            {
                Logger.getLogger(SyvaRix.class.getName()).log(Level.SEVERE, null, ex);
            }
            
          // Set by SetcountQuery for one call. The count(*) values of the queried table are read
          // back under tablename + .1_count(*), and if any of them is the string 0 the result
          // becomes false, so an empty table reads like a failed lookup. The flag is then cleared.
          if(sqliteDB_2.count_query==true)
           {
                 List lst=log.GetValuesFromTbl(sqliteDB_2.pme.tablename+".1_count(*)"); 
                 for(int i=0;i<lst.size();i++)
                 {
                     if(lst.get(i).toString().equals("0"))
                     {
                         check=false;
                         break;
                     }
                 }
               sqliteDB_2.count_query=false;
            }
           
        }
         skip_db_exec=false;
         sqliteDB_2.dbhand.skip_db_exec = skip_db_exec;
         return check;
       
       
    }
    /**
     * Marks the next successful get_from_db as a count query. The flag is static, so it applies to
     * whichever instance queries next.
     */
    public void SetcountQuery()
    {
        sqliteDB_2.count_query=true;
    }
    
    /**
     * Handles the reply after a query went to the network, using log.sentTlvStr, the query string
     * that was sent. A select seen by the handler is passed straight to its PostDBExec. A
     * non-empty reply replays each ~-separated segment locally and builds a keyed follow-up
     * statement. An empty reply just runs each segment. In any other case it returns false.
     */
    public boolean PostDBExec(String  rcv_buf)
    {
         System.out.println("log.sentTlvStr="+log.sentTlvStr+"Operation="+sqliteDB_2.pme.operation);
       boolean check=true;
       String tlvStr;
       tlvStr=log.sentTlvStr;
       if(sqliteDB_2.dbhand.isSelectOperation()==true && log.iSNetWorkFetch) //if select operation is performed in local db
       { 
          System.out.println("Select to insert operation rcv buff="+rcv_buf);
          check=sqliteDB_2.dbhand.PostDBExec(rcv_buf); 
       }
         
       else if((log.iSNetWorkFetch ==true) && (rcv_buf!=null && rcv_buf.isEmpty()==false) )
          {
         
       // The reply is handed to the handler as keyStr before the segments are replayed.
       sqliteDB_2.keyStr=rcv_buf;     
        String splitTlv[]=tlvStr.split("~");
         System.out.println("splitTlv size="+splitTlv.length);
        
        for(int i=0;i<splitTlv.length;i++)
         {
            
           // Each segment is first run with skip_db_exec set and then passed to the handler's
           // PostDBExec; after that the handler's newTlv is read and sent below.
           sqliteDB_2.dbhand.skip_db_exec=true;
           System.out.println("populating for"+ "splitted[:"+i+"]"+splitTlv[i]);
          sqliteDB_2.dbhand.get_from_db(splitTlv[i]);
          sqliteDB_2.dbhand.skip_db_exec=false;
          check=sqliteDB_2.dbhand.PostDBExec(splitTlv[i]);
          
          
         
        // The operation code follows the delimiter: 507 for \\., 702 for \\^, and -1 for anything
        // else.
        int opCode=-1;
        if(log.delim.equals("\\."))
            opCode=507;

        if(log.delim.equals("\\^"))
            opCode=702;

       String tlvStr1[]=null;



       try
         {
          // Sends the handler's newTlv, with its length, through the library using that code; an
          // IOException is only logged and the loop goes on.
          log.performFulloperation(opCode, sqliteDB_2.dbhand.newTlv.length(), sqliteDB_2.dbhand.newTlv);
         }
       catch(IOException ex)
         {
          Logger.getLogger(SyvaRix.class.getName()).log(Level.SEVERE, null, ex);
         }
      System.out.println("Sending 507 newTLV="+sqliteDB_2.dbhand.newTlv);   

       System.out.println("tlvstr=>"+rcv_buf);

       // A null or empty value list ends the method with false at once, and the remaining segments
       // are not processed.
       List values = log.GetValuesFromTbl(rcv_buf);

       if(values==null || values.size()==0)
        {   System.out.println("value ="+rcv_buf+" list"+values);
            return false;
        }

        else
         autoIncr=values.get(0).toString();      

        System.out.println("autoIncr-------------------------"+autoIncr);
  
        // The key column is the last _ piece of the part after the first delimiter. With delimiter
        // \\., rcv_buf pclasstbl.1_classid and autoIncr 42, tlvStr1 is pclasstbl and 1_classid,
        // key_tlv ends in classid, and insertSeg is pclasstbl.classid#'42'& followed by the
        // current segment.
        if(log.delim.equals("\\."))
        tlvStr1=rcv_buf.split("\\.");

        if(log.delim.equals("\\^"))
        tlvStr1=rcv_buf.split("\\^"); 

        String[] key_tlv=tlvStr1[1].split("_");

        String insertSeg="";

        if(log.delim.equals("\\."))
         insertSeg=tlvStr1[0]+"."+key_tlv[key_tlv.length-1]+"#"  + "'"  +autoIncr+ "'"  +"&"+splitTlv[i];

        if(log.delim.equals("\\^"))
         insertSeg=tlvStr1[0]+"^"+key_tlv[key_tlv.length-1]+"#"+ "'"  +autoIncr+ "'"  +"&"+splitTlv[i];

        System.out.println("autoIncr="+autoIncr+" insertSeg="+insertSeg);

        System.out.println("insert query formed======="+insertSeg);

        // The built statement is run on the local handler; its result does not change check.
        sqliteDB_2.dbhand.get_from_db(insertSeg); 
         }     
         }
       
      else   if((log.iSNetWorkFetch ==true) && rcv_buf.isEmpty()==true )//only tlvStr based insertion of table elements
          {
          
            // With an empty reply, each segment is run locally as it is, with execution not
            // skipped, and check stays true.
            sqliteDB_2.dbhand.skip_db_exec=false;
          
           String splitTlv[]=tlvStr.split("~");
         
        
        for(int i=0;i<splitTlv.length;i++)
         {
             System.out.println("splitTlv="+splitTlv[i]);
          sqliteDB_2.dbhand.get_from_db(splitTlv[i]);
         }
          }
    
      else
      {
          // Reached only when iSNetWorkFetch is false.
          check= false;
      }
       
       // Leaves the handler with execution enabled for the next caller.
       sqliteDB_2.dbhand.skip_db_exec=false;
       
       return check;
    }
    
    /**
     * Desktop check of the compression. With a null context no database is opened. A four-segment
     * query is then compressed and a fixed compressed string is expanded, with the lengths printed
     * for comparison.
     */
    public static void main(String args[])
    {
        TrueGuideLibrary c=new TrueGuideLibrary();
        new SyvaRix(null,c);
        initCompressionTable();
          String A="pclasstbl.1_classname#?&pclasstbl.1_classid_?#='1'~pclasstbl.1_classname#?&pclasstbl.1_classid_?#='2'~pclasstbl.1_classname#?&pclasstbl.1_classid_?#='3'~pclasstbl.1_classname#?&pclasstbl.1_classid_?#='3'";
         c.compressData(A);
         String compressedR="0#1&A.1_]#5&A.2_1I#1&A.3_x#1&A.4_14#5";
         System.out.println("len= "+compressedR.length()+"compressed="+compressedR);
         System.out.println("len= "+A.length()+"tlvStr=    "+A);
         String uncomp=c.uncompressData(compressedR);
          System.out.println("len= "+uncomp.length()+"uncomp    ="+uncomp);
        
    }
    
}
