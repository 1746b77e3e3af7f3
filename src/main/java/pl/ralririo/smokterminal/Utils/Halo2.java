/*
 * Mutable record of one halo entry: order, two time strings, coordinates, several ids, a bin
 * amount, a note, a photo file name, a commission id and a GPS assignment method.
 * Parser.parseToRoot2 makes one per halo element with the no-argument constructor and fills only
 * the fields whose child elements are present.
 */
package pl.ralririo.smokterminal.Utils;

public class Halo2 {
	
	/**
	 * Taken from the first attribute of the halo element in Parser.parseToRoot2, not from a child
	 * element.
	 */
	private String order;
	private String currentTime;
	private String eventTime;
	/**
	 * Coordinates, ids, binAmount and noteId are wrappers and start null, yet their getters return
	 * primitives; each getter unboxes, so calling it before its field is set throws
	 * NullPointerException.
	 */
	private Double lon;
	private Double lat;
	private Long rmId;
	private Long pgoId;
	private Long binId;
	private Integer binAmount;
	private Integer noteId;
	private String note;
	private String photoFilename;
	/**
	 * Primitive, so it reads 0 until set, whereas gpsAssignmentMethod stays null and its getter
	 * passes null through.
	 */
	private long commissionId;
	private Integer gpsAssignmentMethod;

	
	 /**
	  * Used by parseToRoot2; every field keeps its default until a setter runs.
	  */
	 public Halo2() {
	   }
	    /**
	     * Leaves order, commissionId and gpsAssignmentMethod unset; those come only through their
	     * setters.
	     */
	    public Halo2(String  currentTime, String eventTime, double lon, double lat, long rmId, long pgoId, long binId, int binAmount, int noteId, String note, String photoFilename) {
			super();
			this.currentTime = currentTime;
			this.eventTime = eventTime;
			this.lon = lon;
			this.lat = lat;
			this.rmId = rmId;
			this.pgoId = pgoId;
			this.binId = binId;
			this.binAmount = binAmount;
			this.noteId = noteId;
			this.note = note;
			this.photoFilename = photoFilename;
		}
	 
		public Integer getGpsAssignmentMethod() {
			return gpsAssignmentMethod;
		}
		public void setGpsAssignmentMethod(Integer gpsAssignmentMethod) {
			this.gpsAssignmentMethod = gpsAssignmentMethod;
		}
	    
		public String getOrder() {
			return order;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getCurrentTime() {
			return currentTime;
		}
		public void setCurrentTime(String currentTime) {
			this.currentTime = currentTime;
		}
		public String getEventTime() {
			return eventTime;
		}
		public void setEventTime(String eventTime) {
			this.eventTime = eventTime;
		}
		public double getLon() {
			return lon;
		}
		public void setLon(double lon) {
			this.lon = lon;
		}
		public double getLat() {
			return lat;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public long getRmId() {
			return rmId;
		}
		public void setRmId(long rmId) {
			this.rmId = rmId;
		}
		public long getPgoId() {
			return pgoId;
		}
		public void setPgoId(long pgoId) {
			this.pgoId = pgoId;
		}
		public long getBinId() {
			return binId;
		}
		public void setBinId(long binId) {
			this.binId = binId;
		}
		public int getBinAmount() {
			return binAmount;
		}
		public void setBinAmount(int binAmount) {
			this.binAmount = binAmount;
		}
		public int getNoteId() {
			return noteId;
		}
		public void setNoteId(int noteId) {
			this.noteId = noteId;
		}
		public String getNote() {
			return note;
		}
		public void setNote(String note) {
			this.note = note;
		}
	    public String getPhotoFilename() {
			return photoFilename;
		}
		public void setPhotoFilename(String photoFilename) {
			this.photoFilename = photoFilename;
		}
	
	    public long getCommissionId() {
	  		return commissionId;
	  	}
	  	public void setCommissionId(long commissionId) {
	  		this.commissionId = commissionId;
	  	}
}
