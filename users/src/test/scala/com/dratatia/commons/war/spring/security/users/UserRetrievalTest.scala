/*
 * Exercises UserRetrieval through Spring Security's thread-bound SecurityContextHolder: each login
 * call replaces the current Authentication, and logout clears it after every test.
 */
package com.dratatia.commons.war.spring.security.users

import org.junit.Assert._
import org.junit.{After, Test}
import org.springframework.security.authentication._
import org.springframework.security.core.Authentication
import org.springframework.security.core.authority.AuthorityUtils
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.security.core.userdetails.User

class UserRetrievalTest extends UserRetrieval {
  def login(auth: Authentication) = SecurityContextHolder.getContext.setAuthentication(auth)

  /**
   * Clearing after each test keeps an authentication set here from leaking into later tests on the
   * same thread.
   */
  @After def logout(): Unit = SecurityContextHolder.clearContext()

  @Test def userAndRoles(): Unit = {
    assertEquals(None, getUser)
    assertEquals(0, getRoles.length)
    val bob = User.withUsername("bob").password("x").roles("ADMIN").build()
    login(new UsernamePasswordAuthenticationToken(bob, null, bob.getAuthorities))
    assertEquals(Some("bob"), getUser)
    assertEquals(List("ROLE_ADMIN"), getRoles.toList)
    // A String principal such as alice is returned as it is, while an anonymous token, or a
    // principal that is neither a user object nor a String, yields None.
    login(new TestingAuthenticationToken("alice", null))
    assertEquals(Some("alice"), getUser)
    login(new AnonymousAuthenticationToken("key", "anonymousUser", AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")))
    assertEquals(None, getUser)
    login(new TestingAuthenticationToken(new Object, null))
    assertEquals(None, getUser)
  }

  @Test def cnOfDn(): Unit = {
    // The CN value is found wherever it sits in the DN, with or without a space after the comma; a
    // DN with no CN comes back whole.
    assertEquals("bob", getCNOrAll("CN=bob,OU=ops"))
    assertEquals("bob", getCNOrAll("OU=ops,CN=bob"))
    assertEquals("bob", getCNOrAll("OU=ops, CN=bob"))
    assertEquals("OU=ops", getCNOrAll("OU=ops"))
  }
}
