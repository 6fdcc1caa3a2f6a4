package com.ibm.teamz.mapping.api;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.util.HashMap;

/**
 * This class is a set of methods to get information from a Dataset Allocation (Input) 
 * to manipulated as a TSO commands. These informations can be obtained from a 
 * basic allocation with basic dataset informations, a more precise allocation with 
 * DataSet definition or a CreateDataset allocation which don't require a catalog.  
 */

public class DatasetAllocation {

    /**
     * Appended verbatim in place of "new catalog" when isMod is true. It begins with a blank, so
     * it follows the previous keyword's trailing blank without running into it.
     */
    private static final String MOD= " ModmustBeReplacedByAnt";

    /**
     * This map is the one getDataSetDefinition returns, so every caller shares it. Each call clears
     * it first, so values from an earlier definition do not carry over.
     */
    private HashMap<String,String>  datas = new HashMap<String,String>();

    public DatasetAllocation() {
    }
    
    /**
     * 
     * Method for Allocation DataSet Definition
     * 
     * @param <IDataSetDefinition> dsdef
     * @return <HashMap<String,String>> datas
     */
    
    public HashMap<String,String> getDataSetDefinition(IDataSetDefinition dsdef)  {
        
        return getDataSetDefinition(dsdef, false);
    }
    
    
    /**
     * 
     * Method for Allocation DataSet Definition
     * 
     * @param <IDataSetDefinition> dsdef
     * @return <HashMap<String,String>> datas
     */    
  
    public HashMap<String,String> getDataSetDefinition(IDataSetDefinition dsdef, boolean isMod)  {
       
        datas.clear();
    	//get the name of the DSN to allocate
        String dsName = dsdef.getDsName(); 
        // Each text attribute is stored only when it is non-null and non-empty. An absent key
        // therefore means "not set", and the builders never receive an empty value from this
        // method.
        if (dsName != null && !MappingConstants.EMPTY_STRING.equals(dsName)) {
            datas.put(MappingConstants.PDS_NAME_KEY, dsName);
        }
        
        //get the storage class name to allocate
        String storage = dsdef.getStorageClass();       
        if (storage != null && !MappingConstants.EMPTY_STRING.equals(storage)) {
            datas.put(MappingConstants.STORAGE_CLASS_KEY, storage);
        }
                
        //get the management class name to allocate
        String mngt = dsdef.getManagementClass();       
        if (mngt != null && !MappingConstants.EMPTY_STRING.equals(mngt)) {
            datas.put(MappingConstants.MANAGEMENT_CLASS_KEY, mngt);
        }
                
        //get the data class name to allocate
        String dataCls = dsdef.getDataClass();      
        if (dataCls != null && !MappingConstants.EMPTY_STRING.equals(dataCls)) {
            datas.put(MappingConstants.DATA_CLASS_KEY, dataCls);
        }
                
        //get the name of the volume serial to allocate
        String volume = dsdef.getVolumeSerial();        
        if (volume != null && !MappingConstants.EMPTY_STRING.equals(volume)) {
            datas.put(MappingConstants.VOLUME_UNIT_KEY, volume);
        }
                
        //get the generic unit to allocate
        String generic = dsdef.getGenericUnit();        
        if (generic != null && !MappingConstants.EMPTY_STRING.equals(generic)) {
            datas.put(MappingConstants.GENERIC_UNIT_KEY, generic);
        }
                
        //get the name of the unit type to allocate
        String unit = dsdef.getSpaceUnits();        
        if (unit != null && !MappingConstants.EMPTY_STRING.equals(unit)) {
            datas.put(MappingConstants.SPACE_UNITS_KEY, unit);
        }
               
        //get the primary quantity of the unit to allocate
        String pQty = dsdef.getPrimaryQuantity();       
        if (pQty != null && !MappingConstants.EMPTY_STRING.equals(pQty)) {
            datas.put(MappingConstants.PRIMARY_QUANTITY_KEY, pQty);
        }
                
        //get the secondary quantity of the unit to allocate
        String sQty = dsdef.getSecondaryQuantity();     
        if (sQty != null && !MappingConstants.EMPTY_STRING.equals(sQty)) {
            datas.put(MappingConstants.SECONDARY_QUANTITY_KEY, sQty);
        }
               
        //get the directory number to allocate
        String dirb = dsdef.getDirectoryBlocks();       
        if (dirb != null && !MappingConstants.EMPTY_STRING.equals(dirb)) {
            datas.put(MappingConstants.DIRECTORY_BLOCKS_KEY, dirb);
        }
               
        //get the format recording to allocate
        String recfm = dsdef.getRecordFormat();     
        if (recfm != null && !MappingConstants.EMPTY_STRING.equals(recfm)) {
            datas.put(MappingConstants.RECORD_FORMAT_KEY, recfm);
        }
               
        //get the length of the record to allocate
        String lrecl = dsdef.getRecordLength();     
        if (lrecl != null && !MappingConstants.EMPTY_STRING.equals(lrecl)) {
            datas.put(MappingConstants.RECORD_LENGTH_KEY, lrecl);
        }
               
        //get the size of the block to allocate
        String blksize = dsdef.getBlockSize();      
        if (blksize != null && !MappingConstants.EMPTY_STRING.equals(blksize)) {
            datas.put(MappingConstants.BLOCK_SIZE_KEY, blksize);
        }
               
        //get the list of the volumes to allocate
        String volumes = dsdef.getAllocationMultipleVolumes();      
        if (volumes != null && !MappingConstants.EMPTY_STRING.equals(volumes)) {
            datas.put(MappingConstants.ALLOCATION_VOLUMES_KEY, volumes);
        }
               
        //get the dsType to allocate
        int type = dsdef.getDsType();       
        // dsType maps 0 to library, 1 to seq, 2 to vsam and 3 to pds. Any other number leaves
        // "undefined".
        String dsnType= MappingConstants.DATASET_NAMETYPE_UNDEFINED;
        if(type == 0) 
          dsnType = MappingConstants.DATASET_NAMETYPE_LIBRARY;
        if(type == 1) 
          dsnType = MappingConstants.DATASET_NAMETYPE_SEQ;
        if(type == 2) 
          dsnType = MappingConstants.DATASET_NAMETYPE_VSAM;
        if(type == 3) 
          dsnType = MappingConstants.DATASET_NAMETYPE_PDS; 
        // The name type key is always written, even as "undefined". The builders then emit
        // dsorg(PS) for it.
        datas.put(MappingConstants.DATASET_NAMETYPE_KEY, dsnType);
               
        //get the Usage type to allocate
        String usageType=String.valueOf(dsdef.getDsDefUsageType());
        // The usage type is stored as decimal text, e.g. 1 becomes "1", and it is always written.
        datas.put(MappingConstants.USAGE_TYPE_KEY, usageType);
        
        // Returns the instance field itself, not a copy.
        return datas;
    }

    public String generateAllocCmdFromDef(IDataSetDefinition dsdef)  {

    	return generateAllocCmdFromDef(dsdef, false);
    }
    
    /**
     * 
     * Method to get The Ddef allocation and generate the allocation 
     * dataset command (use the others methods of this class) 
     * 
     * @param <IDataSetDefinition> dsdef, the DataSet Definition. Its usage type 
     * selects the persistent allocation command (usage 1) or the temporary 
     * allocation command (usage 2); any other usage gives an empty command. 
     *  
     * @return <String> cmd
     */
    
    public String generateAllocCmdFromDef(IDataSetDefinition dsdef, boolean isMod)  {

        // attributes and datas refer to the same map, so either one below builds from the same
        // entries.
        HashMap<String,String>  attributes = getDataSetDefinition(dsdef, isMod); 
    	String usage = MappingConstants.EMPTY_STRING;
    	String cmd = MappingConstants.EMPTY_STRING;
    	int type = dsdef.getDsDefUsageType();    	
        // Usage 1 selects the persistent command and usage 2 the temporary one. The two constants
        // serve only as markers here.
        if(type == IDataSetDefinition.NEW)
          usage=MappingConstants.USAGE_TYPE_KEY; 
        if(type == IDataSetDefinition.NEWTEMP)
           usage=MappingConstants.DATASET_NAMETYPE_VSAM;
      
          // The == comparison holds because usage is only ever assigned these constant references.
          // Any other usage leaves cmd empty.
          if(usage == MappingConstants.USAGE_TYPE_KEY){
            cmd = generateAllocCmd(datas, isMod);
          } else {
            if(usage == MappingConstants.DATASET_NAMETYPE_VSAM)
                cmd = generateTemporaryAllocCmd(attributes);
          }
        
          return cmd;
    }

    /**
     * 
     * Method to get The attributes (PdsName, StorageClass, ManagementClass, 
     * DataClass, unit, primary and secondary quantity, dsNAmeType, 
     * recordLength, ...) and generate the alloc Command 
     * 
     * @param HashMap<String, String> attribs(string and string), There is a set of informations in 
     * the HashMap to realize the command allocation (ex : alloc dsn(TESTL))for a persitent dataset.  
     *  
     * @return <String> cmd
     */
    
    public String generateAllocCmd(HashMap<String, String> attribs){
    	
    	return generateAllocCmd(attribs, false);
    }
     
    /**
     * 
     * Method to get The attributes (PdsName, StorageClass, ManagementClass, 
     * DataClass, unit, primary and secondary quantity, dsNAmeType, 
     * recordLength, ...) and generate the alloc Command 
     * 
     * @param HashMap<String, String> attribs(string and string), There is a set of informations in 
     * the HashMap to realize the command allocation (ex : alloc dsn(TESTL))for a persitent dataset.  
     *  
     * @return <String> cmd
     */
    
     public String generateAllocCmd(HashMap<String, String> attribs, boolean isMod){
    	
      String cmd = "";
      StringBuffer bfCmd = new StringBuffer();

      String dsName = attribs.get(MappingConstants.PDS_NAME_KEY);
      // The command is the dsn clause, then optional keywords that each end with a blank, then
      // "new catalog" or MOD. E.g. "alloc dsn(A.B) tracks space(5,2) dsorg(PS) new catalog".
      bfCmd.append("alloc dsn(");
      bfCmd.append(dsName);
      bfCmd.append(") ");
      
      // Only "cyls" and "trks" emit a keyword. "blks" or any other value adds nothing, so the
      // system default unit applies.
      String unit = attribs.get(MappingConstants.SPACE_UNITS_KEY);
      if(MappingConstants.SPACE_UNITS_CYLINDERS.equals(unit)){
         bfCmd.append("cyl ");
      }else if (MappingConstants.SPACE_UNITS_TRACKS.equals(unit)){
         bfCmd.append("tracks ");
      }
 
      // "0" counts as no directory blocks, and dir() is omitted.
      String dirb = attribs.get(MappingConstants.DIRECTORY_BLOCKS_KEY);
      if(dirb != null && !MappingConstants.NUM_ZERO.equals(dirb)){
          bfCmd.append("dir(");
          bfCmd.append(dirb);
          bfCmd.append(") ");
      }
      
      // The primary quantity is written even when absent.
      String pQty = attribs.get(MappingConstants.PRIMARY_QUANTITY_KEY);
      bfCmd.append("space(");
      bfCmd.append(pQty);
      
      String sQty = attribs.get(MappingConstants.SECONDARY_QUANTITY_KEY);
      // "0".endsWith(sQty) is true for "0" and for "", so both omit the secondary part. E.g. sQty
      // "10" gives "space(5,10) " and sQty "0" gives "space(5) ".
      if (sQty != null && !MappingConstants.NUM_ZERO.endsWith(sQty)) {
          bfCmd.append(",");
          bfCmd.append(sQty);
      }
      bfCmd.append(") ");
      
      // The single volume serial and the volume list each produce their own vol() clause, so both
      // can appear.
      String volume = attribs.get(MappingConstants.VOLUME_UNIT_KEY);
      if(volume != null && !MappingConstants.EMPTY_STRING.equals(volume)){
          bfCmd.append("vol(");
          bfCmd.append(volume);
          bfCmd.append(") ");
      }
     
      String volumes=attribs.get(MappingConstants.ALLOCATION_VOLUMES_KEY);
      if(volumes != null && !MappingConstants.EMPTY_STRING.equals(volumes)){
    	  // split drops trailing empty elements, so "V1,V2," is rejoined as "V1,V2".
    	  String vols[] = volumes.split(MappingConstants.COMMA);
    	  bfCmd.append("vol(");
    	  for(int i = 0; i < vols.length; i++){
    		  bfCmd.append(vols[i]);
    		  if(i < vols.length - 1)
    			  bfCmd.append(MappingConstants.COMMA);
    	  }
          bfCmd.append(") ");
      }
      
      String generic = attribs.get(MappingConstants.GENERIC_UNIT_KEY);
      if(generic != null && !MappingConstants.EMPTY_STRING.equals(generic)){
          bfCmd.append("unit(");
          bfCmd.append(generic);
          bfCmd.append(") ");
      }
      
      
      String blkSize= attribs.get(MappingConstants.BLOCK_SIZE_KEY);
      if(blkSize != null && !MappingConstants.NUM_ZERO.equals(blkSize) ){
          bfCmd.append("blksize(");
          bfCmd.append(blkSize);
          bfCmd.append(") ");
      }
      
      
      String lrecl = attribs.get(MappingConstants.RECORD_LENGTH_KEY);
      if(lrecl != null && !MappingConstants.NUM_ZERO.equals(lrecl) ){
          bfCmd.append("lrecl(");
          bfCmd.append(lrecl);
          bfCmd.append(") ");
      }
      
      // dsorg(PO) is chosen only for library or pds. Seq, vsam, undefined and a missing key all
      // give dsorg(PS).
      String type=attribs.get(MappingConstants.DATASET_NAMETYPE_KEY); 
      if(MappingConstants.EMPTY_STRING.equals(type)
    		  || (!(MappingConstants.DATASET_NAMETYPE_LIBRARY.equals(type)
    				  || MappingConstants.DATASET_NAMETYPE_PDS.equals(type)))){
          bfCmd.append("dsorg(PS) ");
      }else{
          bfCmd.append("dsorg(PO) ");
      }
      
      
      // The record format is split into single characters, e.g. "FBA" becomes "recfm(F,B,A) ".
      String recfm = attribs.get(MappingConstants.RECORD_FORMAT_KEY);
      if(recfm != null && !MappingConstants.EMPTY_STRING.equals(recfm)){
          int length = recfm.length();
          StringBuffer bf = new StringBuffer();
          for(int i=0; i<length; i++){
              char ch = recfm.charAt(i);
              bf.append(ch);
              if(i < length-1){
                  bf.append(",");
              }
          }
          bfCmd.append("recfm(");
          bfCmd.append(bf.toString());
          bfCmd.append(") ");
      }
      
      
      String storage=attribs.get(MappingConstants.STORAGE_CLASS_KEY); 
      if (storage != null && !MappingConstants.EMPTY_STRING.equals(storage)){
          bfCmd.append("storclas(");
          bfCmd.append(storage);
          bfCmd.append(") ");
      }
      
      String mngt=attribs.get(MappingConstants.MANAGEMENT_CLASS_KEY); 
      if (mngt != null && !MappingConstants.EMPTY_STRING.equals(mngt)){
          bfCmd.append("mgmtclas(");
          bfCmd.append(mngt);
          bfCmd.append(") ");
      }
      
      String dataCls=attribs.get(MappingConstants.DATA_CLASS_KEY); 
      if (dataCls != null && !MappingConstants.EMPTY_STRING.equals(dataCls)){
          bfCmd.append("dataclas(");
          bfCmd.append(dataCls);
          bfCmd.append(") ");
      }
       
      // The lowercase name type goes in as is, e.g. "dsntype(library) ".
      if(MappingConstants.DATASET_NAMETYPE_LIBRARY.equals(type)
    		  || MappingConstants.DATASET_NAMETYPE_PDS.equals(type)){ 
          bfCmd.append("dsntype(");
          bfCmd.append(type);
          bfCmd.append(") ");
      }
      
      // No trailing blank follows either ending.
      if(isMod){
    	  bfCmd.append(MOD);
      }else{
    	  bfCmd.append("new catalog");
      }

      cmd=bfCmd.toString(); 
	  return cmd;
    }
     
     /**
      * 
      * Method to get The attributes (PdsName, StorageClass, ManagementClass, 
      * DataClass, unit, primary and secondary quantity, dsNAmeType, 
      * recordLength, ...) and generate the alloc command for a DDNAME 
      * 
      * @param ddName the DDNAME to allocate
      * @param HashMap<String, String> attribs(string and string), There is a set of informations in 
      * the HashMap to realize the command allocation (ex : alloc dsn(TESTL))for a persitent dataset. 
      * @param bNew true to allocate a new cataloged dataset, false to allocate an existing one as shared 
      *  
      * @return <String> cmd
      */
      
      public String generateAllocDDNameCmd(String ddName, HashMap<String, String> attribs, boolean bNew){
     	
       String cmd = "";
       StringBuffer bfCmd = new StringBuffer();
 
       String dsName = attribs.get(MappingConstants.PDS_NAME_KEY);
       // E.g. "alloc fi(SYSIN) da(A.B) ". Only the dataset name is taken from attribs when bNew is
       // false.
       StringBuilder sbAllocTxt = new StringBuilder("alloc fi(");
       sbAllocTxt.append(ddName);
       sbAllocTxt.append(") da(");
       String allocTxt = sbAllocTxt.toString();
       bfCmd.append(allocTxt);
       bfCmd.append(dsName);
       bfCmd.append(") ");
       
       // A new allocation repeats the attribute keywords of generateAllocCmd. Unlike that method,
       // it has no MOD ending.
       if(bNew){
           
          String unit = attribs.get(MappingConstants.SPACE_UNITS_KEY);
       if(MappingConstants.SPACE_UNITS_CYLINDERS.equals(unit)){
          bfCmd.append("cyl ");
       }else if (MappingConstants.SPACE_UNITS_TRACKS.equals(unit)){
          bfCmd.append("tracks ");
       }
  
       String dirb = attribs.get(MappingConstants.DIRECTORY_BLOCKS_KEY);
       if(dirb != null && !MappingConstants.NUM_ZERO.equals(dirb)){
           bfCmd.append("dir(");
           bfCmd.append(dirb);
           bfCmd.append(") ");
       }
       
       String pQty = attribs.get(MappingConstants.PRIMARY_QUANTITY_KEY);
       bfCmd.append("space(");
       bfCmd.append(pQty);
       
       String sQty = attribs.get(MappingConstants.SECONDARY_QUANTITY_KEY);
       // Same endsWith rule as generateAllocCmd: both "0" and "" omit the secondary quantity.
       if (sQty != null && !MappingConstants.NUM_ZERO.endsWith(sQty)) {
           bfCmd.append(",");
           bfCmd.append(sQty);
       }
       bfCmd.append(") ");
       
       String volume = attribs.get(MappingConstants.VOLUME_UNIT_KEY);
       if(volume != null && !MappingConstants.EMPTY_STRING.equals(volume)){
           bfCmd.append("vol(");
           bfCmd.append(volume);
           bfCmd.append(") ");
       }
      
       String volumes=attribs.get(MappingConstants.ALLOCATION_VOLUMES_KEY);
       if(volumes != null && !MappingConstants.EMPTY_STRING.equals(volumes)){
     	  String vols[] = volumes.split(MappingConstants.COMMA);
     	  bfCmd.append("vol(");
     	  for(int i = 0; i < vols.length; i++){
     		  bfCmd.append(vols[i]);
     		  if(i < vols.length - 1)
     			  bfCmd.append(MappingConstants.COMMA);
     	  }
           bfCmd.append(") ");
       }
       
       String generic = attribs.get(MappingConstants.GENERIC_UNIT_KEY);
       if(generic != null && !MappingConstants.EMPTY_STRING.equals(generic)){
           bfCmd.append("unit(");
           bfCmd.append(generic);
           bfCmd.append(") ");
       }
       
       
       String blkSize= attribs.get(MappingConstants.BLOCK_SIZE_KEY);
       if(blkSize != null && !MappingConstants.NUM_ZERO.equals(blkSize) ){
           bfCmd.append("blksize(");
           bfCmd.append(blkSize);
           bfCmd.append(") ");
       }
       
       
       String lrecl = attribs.get(MappingConstants.RECORD_LENGTH_KEY);
       if(lrecl != null && !MappingConstants.NUM_ZERO.equals(lrecl) ){
           bfCmd.append("lrecl(");
           bfCmd.append(lrecl);
           bfCmd.append(") ");
       }
       
       
       // The outcome matches generateAllocCmd: PO for library or pds, PS for everything else.
       String type=attribs.get(MappingConstants.DATASET_NAMETYPE_KEY); 
       if(MappingConstants.EMPTY_STRING.equals(type) || !(MappingConstants.DATASET_NAMETYPE_LIBRARY.equals(type))){
           if(!(MappingConstants.DATASET_NAMETYPE_PDS.equals(type))) {
               bfCmd.append("dsorg(PS) ");
           }else{
               bfCmd.append("dsorg(PO) ");
           }
       }else{
           bfCmd.append("dsorg(PO) ");
       }
       
       
       String recfm = attribs.get(MappingConstants.RECORD_FORMAT_KEY);
       if(recfm != null && !MappingConstants.EMPTY_STRING.equals(recfm)){
           int length = recfm.length();
           StringBuffer bf = new StringBuffer();
           for(int i=0; i<length; i++){
               char ch = recfm.charAt(i);
               bf.append(ch);
               if(i < length-1){
                   bf.append(",");
               }
           }
           bfCmd.append("recfm(");
           bfCmd.append(bf.toString());
           bfCmd.append(") ");
       }
       
       String storage=attribs.get(MappingConstants.STORAGE_CLASS_KEY); 
       if (storage != null && !MappingConstants.EMPTY_STRING.equals(storage)){
           bfCmd.append("storclas(");
           bfCmd.append(storage);
           bfCmd.append(") ");
       }
       
       String mngt=attribs.get(MappingConstants.MANAGEMENT_CLASS_KEY); 
       if (mngt != null && !MappingConstants.EMPTY_STRING.equals(mngt)){
           bfCmd.append("mgmtclas(");
           bfCmd.append(mngt);
           bfCmd.append(") ");
       }
       
       String dataCls=attribs.get(MappingConstants.DATA_CLASS_KEY); 
       if (dataCls != null && !MappingConstants.EMPTY_STRING.equals(dataCls)){
           bfCmd.append("dataclas(");
           bfCmd.append(dataCls);
           bfCmd.append(") ");
       }
        
       // Only library adds a dsntype clause here; pds gets dsorg(PO) without one.
       if(MappingConstants.DATASET_NAMETYPE_LIBRARY.equals(type)){ 
           bfCmd.append("dsntype(");
           bfCmd.append(type);
           bfCmd.append(") ");
       }
        
       bfCmd.append("new catalog");
       cmd=bfCmd.toString(); 
      }else{
       
    	   // An existing dataset is allocated shared with no other keywords, e.g. "alloc fi(SYSIN)
    	   // da(A.B) shr".
    	   bfCmd.append("shr");
    	   cmd=bfCmd.toString(); 
    	   
      }
      
      return cmd;
     }
    
 	/**
 	 * 
 	 * Method generateTemporaryAllocCmd(attribs) to generate allocCommands
 	 * 
 	 * @param <HashMap> attribs.
 	 *                  It is HashMap which contains all informations of interest 
 	 *                  on the dataset definition like PDS name, primary and 
 	 *                  secondary quantity, etc <String,String>  
 	 *    
     * @return <String> cmd
 	 */
 	 
    public String generateTemporaryAllocCmd(HashMap<String, String> attribs){
    	// The result has no leading verb and begins with "da(" so it can be appended to a caller's
    	// own command. Directory, dsorg, dsntype and the SMS classes are never written.
    	String cmd = MappingConstants.EMPTY_STRING;
    	StringBuffer bfCmd = new StringBuffer();

    	//allocate the dataset
    	String name=attribs.get(MappingConstants.PDS_NAME_KEY); 
    	// With no name, the command starts directly at the space units.
    	if (name != null){
    		bfCmd.append("da(");
    		bfCmd.append(name);
    		bfCmd.append(") ");
    	}
    	
    	//Get unit type
    	String unit = attribs.get(MappingConstants.SPACE_UNITS_KEY);
        if(MappingConstants.SPACE_UNITS_CYLINDERS.equals(unit)){
           bfCmd.append("cyl ");
        }else if (MappingConstants.SPACE_UNITS_TRACKS.equals(unit)){
           bfCmd.append("tracks ");
        }
    	
    	//Get primary quantity
    	String pQty = attribs.get(MappingConstants.PRIMARY_QUANTITY_KEY);
    	bfCmd.append("space(");
    	bfCmd.append(pQty);

    	//Get secondary quantity
    	String sQty = attribs.get(MappingConstants.SECONDARY_QUANTITY_KEY);
    	// This uses equals, so only "0" is skipped. Values coming from getDataSetDefinition are
    	// never empty.
    	if (sQty != null && !MappingConstants.NUM_ZERO.equals(sQty)){
    		bfCmd.append(",");
    		bfCmd.append(sQty);
    	}
    	bfCmd.append(") ");
	    
 		//allocate the volume serial
	    String volume=attribs.get(MappingConstants.VOLUME_UNIT_KEY); 
	    if (volume != null && !MappingConstants.EMPTY_STRING.equals(volume)){
	    	bfCmd.append("vol(");
	    	bfCmd.append(volume);
	    	bfCmd.append(") ");
	    }
	        
     	//Get generic unit MappingConstants.GENERIC_UNIT_KEY
        String generic = attribs.get(MappingConstants.GENERIC_UNIT_KEY);
        if(generic != null && !MappingConstants.EMPTY_STRING.equals(generic)){
            bfCmd.append("unit(");
            bfCmd.append(generic);
            bfCmd.append(") ");
        }
        
	    //Get block size
	    String blkSize= attribs.get(MappingConstants.BLOCK_SIZE_KEY);
	    if(blkSize != null && !MappingConstants.NUM_ZERO.equals(blkSize) ){
	    	bfCmd.append("blksize(");
	    	bfCmd.append(blkSize);
	    	bfCmd.append(") ");
	    }

	    //Get record length
	    String lrecl = attribs.get(MappingConstants.RECORD_LENGTH_KEY);
	    if(lrecl != null && !MappingConstants.NUM_ZERO.equals(lrecl) ){
	    	bfCmd.append("lrecl(");
	    	bfCmd.append(lrecl);
	    	bfCmd.append(") ");
	    }
       
        //Get record format
	    String recfm = attribs.get(MappingConstants.RECORD_FORMAT_KEY);
	    if(recfm != null && !MappingConstants.EMPTY_STRING.equals(recfm) ){
	    	int length = recfm.length();
	    	StringBuffer bf = new StringBuffer();
	    	for(int i=0; i<length; i++){
	    		char ch = recfm.charAt(i);
	    		bf.append(ch);
	    		if(i < length-1){
	    			bf.append(",");
	    		}
	    	}
	    	bfCmd.append("recfm(");
	    	bfCmd.append(bf.toString());
	    	bfCmd.append(") ");
	    }
	    
	    //Create the dataset
	    bfCmd.append("new");
	    // The command ends with "new" and no catalog keyword.
	    cmd=bfCmd.toString();
 		return cmd;
 	}
    
 	/**
 	 * 
 	 * Method generateFreeCmdFromDef(dsname) to generate freeCommands
 	 * 
 	 * @param <String> dsname
 	 *                 It is String which contains the dataset name   
 	 *    
     * @return <String> cmd
 	 */
 	 
    public String generateFreeCmdFromDef(String dsname){ 
    	String cmd = MappingConstants.EMPTY_STRING;
    	StringBuffer bfCmd = new StringBuffer();
    	
    	//free the dataset     		
    	bfCmd.append("free dsn(");
	    // E.g. "free dsn(A.B)", with no trailing blank.
	    bfCmd.append(dsname);
	    bfCmd.append(")");
	    cmd=bfCmd.toString();
		return cmd;
    }
    
 	/**
 	 * 
 	 * Method generateFreeDDNameCmdFromDef(ddname) to generate freeCommands
 	 * 
 	 * @param <String> ddname
 	 *                 It is String which contains ddname   
 	 *    
     * @return <String> cmd
 	 */
 	 
    public String generateFreeDDNameCmdFromDef(String ddname){ 
    	String cmd = MappingConstants.EMPTY_STRING;
    	StringBuffer bfCmd = new StringBuffer();
    	
    	//free the ddname     		
    	bfCmd.append("free fi(");
	    // E.g. "free fi(SYSIN)", with no trailing blank.
	    bfCmd.append(ddname);
	    bfCmd.append(")");
	    cmd=bfCmd.toString();
		return cmd;
    }    
    
}
