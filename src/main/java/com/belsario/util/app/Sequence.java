/*
 * Bean for one row of a sequence dictionary view. Its property names are the view's column names
 * in lower case, and every value, numeric ones included, is held as a string.
 */
package com.belsario.util.app;

/**
 * 序列信息（sys.dba_sequences）
 */
public class Sequence {

	private String sequence_owner;
	private String sequence_name;
	/**
	 * As text, these can hold values beyond the range of long, such as Oracle's 28-digit default
	 * maximum. Compare them numerically, not as strings: "9" sorts after "10" as text.
	 */
	private String min_value;
	private String max_value;
	private String increment_by;
	/**
	 * Oracle reports "Y" or "N" here.
	 */
	private String cycle_flag;
	private String order_flag;
	private String cache_size;
	/**
	 * In Oracle this is the last number written to disk, which can be ahead of the last value
	 * handed out when caching is on.
	 */
	private String last_number;

	public String getSequence_owner() {
		return sequence_owner;
	}

	public void setSequence_owner(String sequence_owner) {
		this.sequence_owner = sequence_owner;
	}

	public String getSequence_name() {
		return sequence_name;
	}

	public void setSequence_name(String sequence_name) {
		this.sequence_name = sequence_name;
	}

	public String getMin_value() {
		return min_value;
	}

	public void setMin_value(String min_value) {
		this.min_value = min_value;
	}

	public String getMax_value() {
		return max_value;
	}

	public void setMax_value(String max_value) {
		this.max_value = max_value;
	}

	public String getIncrement_by() {
		return increment_by;
	}

	public void setIncrement_by(String increment_by) {
		this.increment_by = increment_by;
	}

	public String getCycle_flag() {
		return cycle_flag;
	}

	public void setCycle_flag(String cycle_flag) {
		this.cycle_flag = cycle_flag;
	}

	public String getOrder_flag() {
		return order_flag;
	}

	public void setOrder_flag(String order_flag) {
		this.order_flag = order_flag;
	}

	public String getCache_size() {
		return cache_size;
	}

	public void setCache_size(String cache_size) {
		this.cache_size = cache_size;
	}

	public String getLast_number() {
		return last_number;
	}

	public void setLast_number(String last_number) {
		this.last_number = last_number;
	}
}
