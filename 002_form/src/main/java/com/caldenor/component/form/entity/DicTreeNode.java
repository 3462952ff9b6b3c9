/*
 * Dictionary item plus its child nodes, letting a group's items be returned as a nested tree.
 */
package com.caldenor.component.form.entity;

import java.util.List;

/**
 * 字典树节点
 */
public class DicTreeNode extends FmDictionary {

	private List<DicTreeNode> children;

	public List<DicTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<DicTreeNode> children) {
		this.children = children;
	}
}
