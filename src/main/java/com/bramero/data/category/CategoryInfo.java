/*
 * Plain holder for one category's term id, name, cover and article strings.
 */
package com.bramero.data.category;

public class CategoryInfo
{
	public String term_id;
	public String name;
	public String cover;
	public String article;
}
