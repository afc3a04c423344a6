/*
 * Bean for one row of a trigger dictionary view: thirteen string properties named after the view's
 * columns, each with a plain getter and setter and no checks.
 */
package com.belsario.util.app;

/**
 * 触发器信息（user_triggers）
 */
public class Trigger {

	private String trigger_name;
	/**
	 * Timing and level come as one text, for example "BEFORE EACH ROW". Split it into words if
	 * timing and level must be tested separately.
	 */
	private String trigger_type;
	/**
	 * Several events can be joined by OR, as in "INSERT OR UPDATE", so test it with contains
	 * rather than equals.
	 */
	private String triggering_event;
	private String table_owner;
	private String base_object_type;
	private String table_name;
	/**
	 * Usually null in Oracle; code reading it must allow for that.
	 */
	private String column_name;
	private String referencing_names;
	/**
	 * Null when the trigger has no WHEN condition.
	 */
	private String when_clause;
	/**
	 * Oracle reports "ENABLED" or "DISABLED".
	 */
	private String status;
	private String description;
	/**
	 * Oracle reports "PL/SQL" or "CALL". With "CALL", the body is a call statement rather than a
	 * block.
	 */
	private String action_type;
	/**
	 * Oracle keeps this as a LONG column. Here it is held as one string, which can be large.
	 */
	private String trigger_body;

	public String getTrigger_name() {
		return trigger_name;
	}

	public void setTrigger_name(String trigger_name) {
		this.trigger_name = trigger_name;
	}

	public String getTrigger_type() {
		return trigger_type;
	}

	public void setTrigger_type(String trigger_type) {
		this.trigger_type = trigger_type;
	}

	public String getTriggering_event() {
		return triggering_event;
	}

	public void setTriggering_event(String triggering_event) {
		this.triggering_event = triggering_event;
	}

	public String getTable_owner() {
		return table_owner;
	}

	public void setTable_owner(String table_owner) {
		this.table_owner = table_owner;
	}

	public String getBase_object_type() {
		return base_object_type;
	}

	public void setBase_object_type(String base_object_type) {
		this.base_object_type = base_object_type;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getReferencing_names() {
		return referencing_names;
	}

	public void setReferencing_names(String referencing_names) {
		this.referencing_names = referencing_names;
	}

	public String getWhen_clause() {
		return when_clause;
	}

	public void setWhen_clause(String when_clause) {
		this.when_clause = when_clause;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAction_type() {
		return action_type;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public String getTrigger_body() {
		return trigger_body;
	}

	public void setTrigger_body(String trigger_body) {
		this.trigger_body = trigger_body;
	}
}
