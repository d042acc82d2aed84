#!/usr/bin/env bash
# with-sonar.sh CMD [ARGS...]
#
# Runs CMD with a real, local SonarQube server that has analysed the sample
# project (src/test/sample) under the keys sample-project ("Sample Project")
# and sample-project-2 ("Sample Project 2", without Inventory.java, with the
# 40 external issues of src/test/sample/external-issues.json), and holds 500
# empty projects sample-project-extra-NNN and 60 users user-NN besides.
# CMD sees SONAR_URL and SONAR_TOKEN in its environment; they are also written
# to target/sonar-test.env (KEY=value lines: `set -a; . target/sonar-test.env`).
# The server is stopped when CMD ends; the script exits with CMD's exit code.
#
# If SONAR_URL and SONAR_TOKEN are already set and the server answers UP,
# CMD is simply run against it (no server is started, nothing is analysed).
#
# Environment (all optional):
#   SONAR_PORT        web port on 127.0.0.1 (default 9000)
#   SONAR_HOME        where SonarQube is unpacked and reused
#                     (default /opt/sonarqube-VERSION as root, else ~/.cache/...)
#   SONAR_JAVA_PATH   java executable for the server, a Java 17 (default: java)
#   SONAR_RUN_USER    user that runs the server when invoked as root (default sonar)
set -euo pipefail

SQ_VERSION=9.9.8.100196
SQ_ARTIFACT=org.sonarsource.sonarqube:sonar-application:${SQ_VERSION}:zip
SCANNER=org.sonarsource.scanner.maven:sonar-maven-plugin:3.11.0.3922
SAMPLE_AUTHOR_NAME="Sample Author"
SAMPLE_AUTHOR_EMAIL="author@example.com"
SAMPLE_DATE="2024-01-15T10:00:00Z"
START_TIMEOUT=360
TASK_TIMEOUT=300

log() { echo "[sonar] $*" >&2; }
die() { echo "[sonar] ERROR: $*" >&2; exit 1; }

if [ $# -eq 0 ]; then
  echo "usage: $0 CMD [ARGS...]" >&2
  exit 2
fi

ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/../../.." && pwd)
SAMPLE_SRC="$ROOT/src/test/sample"
ENV_FILE="$ROOT/target/sonar-test.env"
T0=$SECONDS

write_env_file() {
  mkdir -p "$ROOT/target"
  printf 'SONAR_URL=%s\nSONAR_TOKEN=%s\n' "$SONAR_URL" "$SONAR_TOKEN" > "$ENV_FILE"
}

server_status() { # prints the status field of api/system/status, or nothing
  curl -s --max-time 5 "$1/api/system/status" 2>/dev/null \
    | sed -n 's/.*"status" *: *"\([A-Z_]*\)".*/\1/p' || true
}

# --- tools --------------------------------------------------------------
apt_install() {
  [ "$(id -u)" -eq 0 ] || die "missing $*; install it (needs root)"
  log "installing $* with apt-get"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq >/dev/null
  apt-get install -y -qq "$@" >/dev/null
}
command -v curl >/dev/null 2>&1 || apt_install curl

# --- 1. reuse a running server -------------------------------------------
if [ -n "${SONAR_URL:-}" ] && [ -n "${SONAR_TOKEN:-}" ] \
   && [ "$(server_status "$SONAR_URL")" = UP ]; then
  log "reusing the server at $SONAR_URL"
  write_env_file
  exec "$@"
fi

command -v git >/dev/null 2>&1 || apt_install git
command -v mvn >/dev/null 2>&1 || apt_install maven
command -v unzip >/dev/null 2>&1 || apt_install unzip

SONAR_PORT=${SONAR_PORT:-9000}
SONAR_URL="http://127.0.0.1:${SONAR_PORT}"
if [ "$(id -u)" -eq 0 ]; then
  SONAR_HOME=${SONAR_HOME:-/opt/sonarqube-${SQ_VERSION}}
  RUN_USER=${SONAR_RUN_USER:-sonar}
else
  SONAR_HOME=${SONAR_HOME:-${XDG_CACHE_HOME:-$HOME/.cache}/sonarqube-${SQ_VERSION}}
  RUN_USER=
fi
case "$SONAR_HOME" in "$ROOT"|"$ROOT"/*) die "SONAR_HOME must be outside the repository";; esac

WORK=$(mktemp -d /tmp/with-sonar.XXXXXX)
SERVER_PID=
CMD_RC=1

stop_server() {
  [ -n "$SERVER_PID" ] || return 0
  log "stopping SonarQube"
  kill -TERM -- "-$SERVER_PID" 2>/dev/null || true
  local i
  for i in $(seq 1 60); do
    kill -0 -- "-$SERVER_PID" 2>/dev/null || break
    sleep 1
  done
  if kill -0 -- "-$SERVER_PID" 2>/dev/null; then
    log "SonarQube did not stop in 60 s: killing it"
    kill -KILL -- "-$SERVER_PID" 2>/dev/null || true
    sleep 1
  fi
  wait "$SERVER_PID" 2>/dev/null || true
  rm -f "$ENV_FILE"
  SERVER_PID=
}
cleanup() {
  local rc=$?
  trap - EXIT INT TERM
  stop_server
  rm -rf "$WORK"
  exit "$rc"
}
trap cleanup EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

show_log() { # file: prints its tail
  if [ -f "$1" ]; then
    echo "----- tail of $1 -----" >&2
    tail -n "${2:-60}" "$1" >&2
  fi
}

# --- 2. fetch, unpack, start ---------------------------------------------
JAVA=${SONAR_JAVA_PATH:-java}

if [ -n "$(server_status "$SONAR_URL")" ]; then
  die "something already answers at $SONAR_URL: stop it, or set SONAR_PORT (or SONAR_URL and SONAR_TOKEN to reuse it)"
fi

APP_JAR="$SONAR_HOME/lib/sonar-application-${SQ_VERSION}.jar"
if [ ! -f "$APP_JAR" ]; then
  log "fetching SonarQube $SQ_VERSION through Maven"
  mkdir -p "$WORK/dl"
  if ! (cd "$WORK/dl" && mvn -B dependency:copy -Dartifact="$SQ_ARTIFACT" \
          -DoutputDirectory="$WORK/dl" > "$WORK/fetch.log" 2>&1); then
    show_log "$WORK/fetch.log" 40
    die "could not fetch $SQ_ARTIFACT"
  fi
  log "unpacking into $SONAR_HOME"
  zip="$WORK/dl/sonar-application-${SQ_VERSION}.zip"
  mkdir -p "$WORK/unpack"
  unzip -q "$zip" -d "$WORK/unpack"
  rm -f "$zip"
  rm -rf "$SONAR_HOME"
  mv "$WORK/unpack/sonarqube-${SQ_VERSION}" "$SONAR_HOME"
fi

# Fresh state for every run: empty H2 database, indexes, logs.
find "$SONAR_HOME/data" -mindepth 1 ! -name README.txt -exec rm -rf {} +
rm -rf "$SONAR_HOME/temp" "$SONAR_HOME/logs"
mkdir -p "$SONAR_HOME/temp" "$SONAR_HOME/logs"

cat > "$SONAR_HOME/conf/sonar.properties" <<EOF
# Written by with-sonar.sh (test server: embedded H2, loopback only)
sonar.web.host=127.0.0.1
sonar.web.port=${SONAR_PORT}
sonar.embeddedDatabase.port=$((SONAR_PORT + 92))
sonar.search.host=127.0.0.1
sonar.search.port=0
sonar.search.javaOpts=-Xmx512m -Xms512m -XX:MaxDirectMemorySize=256m -XX:+HeapDumpOnOutOfMemoryError
sonar.web.javaOpts=-Xmx768m -Xms128m -XX:+HeapDumpOnOutOfMemoryError
sonar.ce.javaOpts=-Xmx768m -Xms128m -XX:+HeapDumpOnOutOfMemoryError
sonar.telemetry.enable=false
sonar.updatecenter.activate=false
EOF

RUN_AS=()
if [ "$(id -u)" -eq 0 ]; then
  # Elasticsearch refuses to run as root.
  if ! id "$RUN_USER" >/dev/null 2>&1; then
    log "creating user $RUN_USER"
    useradd --system --user-group --home-dir "$SONAR_HOME" --no-create-home \
      --shell /usr/sbin/nologin "$RUN_USER"
  fi
  chown -R "$RUN_USER:" "$SONAR_HOME"
  RUN_AS=(setpriv "--reuid=$RUN_USER" "--regid=$RUN_USER" --init-groups --)
fi

log "starting SonarQube $SQ_VERSION on $SONAR_URL (home $SONAR_HOME)"
(
  cd "$SONAR_HOME"
  exec </dev/null
  exec setsid "${RUN_AS[@]}" "$JAVA" -Xms8m -Xmx32m \
    --add-exports=java.base/jdk.internal.ref=ALL-UNNAMED \
    --add-opens=java.base/java.lang=ALL-UNNAMED \
    --add-opens=java.base/java.nio=ALL-UNNAMED \
    --add-opens=java.base/sun.nio.ch=ALL-UNNAMED \
    --add-opens=java.management/sun.management=ALL-UNNAMED \
    --add-opens=jdk.management/com.sun.management.internal=ALL-UNNAMED \
    -jar "$APP_JAR" > "$SONAR_HOME/logs/console.log" 2>&1
) &
SERVER_PID=$!

server_failed() {
  for f in console sonar es web ce; do show_log "$SONAR_HOME/logs/$f.log" 40; done
  die "$1"
}

deadline=$((SECONDS + START_TIMEOUT))
status=
while :; do
  status=$(server_status "$SONAR_URL")
  [ "$status" = UP ] && break
  kill -0 "$SERVER_PID" 2>/dev/null || server_failed "SonarQube exited while starting"
  [ $SECONDS -lt $deadline ] || server_failed "SonarQube not UP after ${START_TIMEOUT} s (status: ${status:-none})"
  sleep 3
done
log "SonarQube is UP after $((SECONDS - T0)) s"

# --- 3. token ------------------------------------------------------------
api() { # METHOD PATH [curl args...]: authenticated call, body on stdout
  local method=$1 path=$2; shift 2
  curl -sS --fail-with-body --max-time 60 -u "$SONAR_TOKEN:" \
    -X "$method" "$SONAR_URL/$path" "$@"
}
SONAR_TOKEN=
resp=$(curl -sS --fail-with-body -u admin:admin -X POST "$SONAR_URL/api/user_tokens/generate" \
  --data-urlencode "name=with-sonar-$(date +%Y%m%d%H%M%S)-$$") || die "token request failed: $resp"
SONAR_TOKEN=$(printf '%s' "$resp" | sed -n 's/.*"token" *: *"\([^"]*\)".*/\1/p')
[ -n "$SONAR_TOKEN" ] || die "no token in: $resp"
export SONAR_URL SONAR_TOKEN

# --- 4. analyse the sample -------------------------------------------------
SAMPLE="$WORK/sample"
cp -R "$SAMPLE_SRC" "$SAMPLE"
rm -rf "$SAMPLE/target"
(
  cd "$SAMPLE"
  export GIT_AUTHOR_NAME="$SAMPLE_AUTHOR_NAME" GIT_AUTHOR_EMAIL="$SAMPLE_AUTHOR_EMAIL" \
         GIT_COMMITTER_NAME="$SAMPLE_AUTHOR_NAME" GIT_COMMITTER_EMAIL="$SAMPLE_AUTHOR_EMAIL" \
         GIT_AUTHOR_DATE="$SAMPLE_DATE" GIT_COMMITTER_DATE="$SAMPLE_DATE"
  git -c init.defaultBranch=main init -q .
  git add -A
  git -c commit.gpgsign=false commit -q -m "Sample project"
) || die "could not make the sample's git repository"

wait_task() { # key: waits for the background task of the last analysis
  local id status deadline=$((SECONDS + TASK_TIMEOUT))
  id=$(sed -n 's/^ceTaskId=//p' "$SAMPLE/target/sonar/report-task.txt")
  [ -n "$id" ] || die "no ceTaskId in report-task.txt of $1"
  while :; do
    status=$(api GET "api/ce/task?id=$id" | sed -n 's/.*"status" *: *"\([A-Z_]*\)".*/\1/p')
    case "$status" in
      SUCCESS) return 0;;
      FAILED|CANCELED)
        show_log "$SONAR_HOME/logs/ce.log" 40; die "background task of $1: $status";;
    esac
    [ $SECONDS -lt $deadline ] || die "background task of $1 not done in ${TASK_TIMEOUT} s"
    sleep 2
  done
}

analyse() { # key name [extra maven args...]
  local key=$1 name=$2; shift 2
  log "analysing the sample as $key"
  if ! (cd "$SAMPLE" && mvn -B compile "$SCANNER:sonar" \
          -Dsonar.host.url="$SONAR_URL" -Dsonar.login="$SONAR_TOKEN" \
          -Dsonar.projectKey="$key" -Dsonar.projectName="$name" "$@" \
          > "$WORK/analysis-$key.log" 2>&1); then
    show_log "$WORK/analysis-$key.log" 80
    die "analysis of $key failed"
  fi
  wait_task "$key"
}
analyse sample-project "Sample Project"
analyse sample-project-2 "Sample Project 2" "-Dsonar.exclusions=**/Inventory.java" \
  -Dsonar.externalIssuesReportPaths=external-issues.json
api POST api/project_tags/set -d project=sample-project -d tags=sample,demo >/dev/null \
  || die "could not tag sample-project"

# More than one page of each: 500 empty projects that the search for sample-project also finds
# (pages of 500) and 60 users (pages of 50).
log "creating 500 empty projects and 60 users"
export -f api
seq -w 1 500 | xargs -P 8 -I{} bash -c 'api POST api/projects/create -d project=sample-project-extra-{} \
  -d "name=Sample Project Extra {}" >/dev/null' || die "could not create the empty projects"
seq -w 1 60 | xargs -P 8 -I{} bash -c 'api POST api/users/create -d login=user-{} -d "name=User {}" \
  -d email=user-{}@example.com -d password=user-{}-password >/dev/null' || die "could not create the users"

# --- 5. run the command ----------------------------------------------------
write_env_file
log "ready after $((SECONDS - T0)) s: SONAR_URL=$SONAR_URL (token in $ENV_FILE)"
set +e
"$@"
CMD_RC=$?
set -e
exit "$CMD_RC"
