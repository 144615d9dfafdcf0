/*
 * Models one region record with id, parent id, name and type, all held as strings.
 */
package com.jalroro.www.handsetmonitor.bean;

/**
 * 省、市区实体类，有._id, parent_id, region_name, region_type四个字段
 */
public class Region {
	private String _id;
	private String parent_id;
	private String region_name;
	private String region_type;
	
	/**
	 * Sets all four fields; the explicit super() call only invokes Object's constructor.
	 */
	public Region(String _id, String parent_id, String region_name,
			String region_type) {
		super();
		this._id = _id;
		this.parent_id = parent_id;
		this.region_name = region_name;
		this.region_type = region_type;
	}
	
	
	
	/**
	 * Leaves parent_id and region_type null, so code reading them from a region built this way
	 * must allow for null.
	 */
	public Region(String _id, String region_name) {
		super();
		this._id = _id;
		this.region_name = region_name;
	}



	public String getParent_id() {
		return parent_id;
	}


	public String getRegion_name() {
		return region_name;
	}


	public String getRegion_type() {
		return region_type;
	}


	public String get_id() {
		return _id;
	}


	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}


	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}


	public void setRegion_type(String region_type) {
		this.region_type = region_type;
	}


	public void set_id(String _id) {
		this._id = _id;
	}


	
}
