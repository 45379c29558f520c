/*
 * Reads the current Spring Security authentication to give the signed-in user's name, with
 * "anonymousUser" treated as no user, and the user's authority strings. It also has a helper that
 * pulls the CN value out of a distinguished name.
 */
package com.dratatia.commons.war.spring.security.users

import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.security.core.userdetails.UserDetails
import org.springframework.security.core.Authentication

trait UserRetrieval {
  def anonymousUsers = Set("anonymousUser")
  
  //if they pass anonymousUser back, set to None
  def getUser : Option[String] = for (auth <- getAuthentication; user <- getUser(auth) if !anonymousUsers.contains(user)) yield user 

  /**
   * A UserDetails principal gives its username and a String principal is used as is; anything else
   * gives None.
   */
  def getUser(auth : Authentication)= {
    val principal = auth.getPrincipal()
    principal match {
      case details: UserDetails => Option(details.getUsername)
      case str: String => Option(str)
      case _ => None
    }
  }

  def getRoles =
    getAuthentication map { auth =>
      // Each authority becomes its toString, and with no authentication the result is an empty
      // array.
      auth.getAuthorities.toArray.map { _.toString() }
    } getOrElse (Array[String]())

  def getAuthentication =
    Option(SecurityContextHolder.getContext().getAuthentication())

  def getCNOrAll(dn: String) =
    // Splits on commas plus optional spaces and takes the first part starting with "CN=", so
    // "CN=Bob, OU=Dev" gives "Bob".
    if (dn.contains("CN=")) dn.split(",\\s*").find(_.startsWith("CN=")).get.substring(3)
    else dn
}
