#!/usr/bin/env bash
# The one start command: starts RabbitMQ if it is not running, builds, then runs the app under Robolectric as a
# tablet (stubs/standin/tablet/Tablet.java) with the stand-in classroom server, reading the user's lines on
# standard input ('help' lists them). Extra arguments go to Maven (e.g. -o for offline).
set -e
cd "$(dirname "$0")/.."

if ! rabbitmqctl -q await_startup </dev/null >/dev/null 2>&1; then
    echo "starting RabbitMQ..." >&2
    rabbitmq-server -detached </dev/null
    for i in $(seq 60); do rabbitmqctl -q await_startup </dev/null >/dev/null 2>&1 && break; sleep 1; done
fi

echo "building..." >&2
mvn -B -q "$@" test-compile </dev/null

# (the lines above read nothing from stdin: it stays for the session)
# surefire's forked JVM keeps stdin for its own protocol: forkCount=0 runs the session in Maven's JVM, on this terminal.
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g} -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED"
exec mvn -B -q "$@" surefire:test -Dtest=Tablet -DforkCount=0 -DfailIfNoTests=false -Dsurefire.failIfNoSpecifiedTests=false
