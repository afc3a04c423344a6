package com.belsario.common.exception.services;

public class CheckException {
	
	public void check(Exception e){
	}
}
