/*
 * Holds the fields of a load-log request keyed by a build result UUID. The file item, destination,
 * direction and percent fields are optional and passed through as given.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsLogLoad extends BaseParms {
	
	
    
    public String buildResultUUID;
    
	public String fileItemId; /*Optional*/
	
	public String destination; /*Optional*/
	
    public String direction; /*Optional*/
    /**
     * Held as a String, and validate checks neither its format nor its range.
     */
    public String percent; /*Optional*/
	
    
    public ParmsLogLoad(String clientKey, String buildResultUUID, String fileItemId, String destination, String direction, String percent) {
        super(clientKey);
        this.buildResultUUID = buildResultUUID;
        this.fileItemId = fileItemId;
        this.destination = destination;
        this.direction = direction;
        this.percent = percent;
        
    }
    
    public ParmsLogLoad(){
        super();
    }

    @Override
    public void validate(String requestName, Object... path) {
    }

}
