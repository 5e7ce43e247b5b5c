package com.selbebex.domain.privatehome;

import java.io.Serializable;

/**
 * Counters part of UserBean.
 */
public class UserBeanCounter implements Serializable {

	private static final long serialVersionUID = 1L;
}
