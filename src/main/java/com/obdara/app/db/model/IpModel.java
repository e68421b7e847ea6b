/*
 * A plain data holder with four fields, a full constructor, a no-argument constructor, getters,
 * setters and a toString that prints every field. It has no checks, so any value, including null
 * for id and hots, is stored as given.
 */
package com.obdara.app.db.model;

public class IpModel {
    /**
     * Boxed Long, so it can be null, which it is after the no-argument constructor, unlike the two
     * int fields that default to 0.
     */
    private Long id;
    private String hots;
    private int operator;
    private int match;

    public IpModel(Long id, String hots, int operator, int match) {
        this.id = id;
        this.hots = hots;
        this.operator = operator;
        this.match = match;
    }

    public String getHots() {
        return hots;
    }

    public Long getId() {
        return id;
    }

    public int getMatch() {
        return match;
    }

    public int getOperator() {
        return operator;
    }

    public void setHots(String hots) {
        this.hots = hots;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        return "IpModel{" +
                "id=" + id +
                ", hots='" + hots + '\'' +
                ", operator=" + operator +
                ", match=" + match +
                '}';
    }

    /**
     * Leaves every field at its default: id and hots null, operator and match 0.
     */
    public IpModel() {
    }
}
