/*
 * Serializable holder with a fixed serialVersionUID and no fields.
 */
package com.selbebex.domain.privatehome;

import java.io.Serializable;

/**
 * Experience part of UserBean.
 */
public class UserBeanExperience implements Serializable {

	private static final long serialVersionUID = 1L;
}
