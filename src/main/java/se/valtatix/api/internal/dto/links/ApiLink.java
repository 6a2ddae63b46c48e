/*
 * Pairs a JAX-RS Link with the HTTP method string to use on it and a relation name; toString gives
 * the wrapped link's own string form.
 */
package se.valtatix.api.internal.dto.links;

import java.io.Serializable;

import javax.ws.rs.core.Link;

public class ApiLink implements Serializable {
    private Link link;
    private String httpMethodType;
    private String relation;

    public ApiLink(Link link, String httpMethodType) {
        // Relation falls back to "Self" when only the link and method are given.
        this(link, httpMethodType, "Self");
    }

    public ApiLink(Link link, String httpMethodType, String relation) {
        this.link = link;
        this.httpMethodType = httpMethodType;
        this.relation = relation;
    }

    public ApiLink() {
    }

    public String toString() {
        return link.toString();
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getType() {
        return httpMethodType;
    }

    /**
     * "Type" here is the HTTP method string, kept in httpMethodType.
     */
    public void setType(String httpMethodType) {
        this.httpMethodType = httpMethodType;
    }

}
