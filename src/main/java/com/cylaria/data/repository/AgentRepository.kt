package com.cylaria.data.repository

/** The agent functions (sessions, commands, install checks) extend the agents hub's repository. */
typealias AgentRepository = PackageRepository
